package com.belrito.base.activity;

public class ChooseVariantActivity extends BelritoBaseActivity {
}
