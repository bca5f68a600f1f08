package com.belrito.theme5.activity;

import com.belrito.base.activity.BelritoBaseActivity;

public class Theme5ProductDetailActivity extends BelritoBaseActivity {
}
