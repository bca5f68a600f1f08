package com.belrito.base.activity;

public class CaptureActivityPortrait extends BelritoBaseActivity {
}
