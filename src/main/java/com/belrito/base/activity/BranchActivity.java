package com.belrito.base.activity;

public class BranchActivity extends BelritoBaseActivity {
}
