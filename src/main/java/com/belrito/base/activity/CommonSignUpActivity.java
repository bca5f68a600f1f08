package com.belrito.base.activity;

public class CommonSignUpActivity extends BelritoBaseActivity {
}
