package com.belrito.base.activity;

public class LiveConfigActivity extends BelritoBaseActivity {
}
