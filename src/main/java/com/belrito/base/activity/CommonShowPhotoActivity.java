package com.belrito.base.activity;

public class CommonShowPhotoActivity extends BelritoBaseActivity {
}
