package com.belrito.base.activity;

public class DetailTabDescriptionActivity extends BelritoBaseActivity {
}
