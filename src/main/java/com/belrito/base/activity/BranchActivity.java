package com.belrito.base.activity;

import app.callbacks.DeepLinkCallback;
import io.branch.referral.Branch;

/**
 * The entry of the preview app's deep links: Branch reads the link and DeepLinkCallback opens the scan
 * screen with the link's path.
 */
public class BranchActivity extends BelritoBaseActivity {
    @Override
    protected void onStart() {
        super.onStart();
        Branch.getInstance().initSession(new DeepLinkCallback(this), getIntent().getData(), this);
    }
}
