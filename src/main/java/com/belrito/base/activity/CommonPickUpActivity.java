package com.belrito.base.activity;

public class CommonPickUpActivity extends BelritoBaseActivity {
}
