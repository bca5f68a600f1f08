package com.belrito.base.activity;

public class CommonCreateReviewListActivity extends BelritoBaseActivity {
}
