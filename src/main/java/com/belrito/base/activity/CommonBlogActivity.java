package com.belrito.base.activity;

public class CommonBlogActivity extends BelritoBaseActivity {
}
