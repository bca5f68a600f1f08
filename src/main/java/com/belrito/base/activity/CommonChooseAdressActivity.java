package com.belrito.base.activity;

public class CommonChooseAdressActivity extends BelritoBaseActivity {
}
