package com.belrito.base.activity;

public class CommonReviewListActivity extends BelritoBaseActivity {
}
