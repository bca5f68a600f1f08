package com.belrito.base.activity;

public class VideoFullscreenActivity extends BelritoBaseActivity {
}
