package com.belrito.base.activity;

public class CommonChooseCurrencyActivity extends BelritoBaseActivity {
}
