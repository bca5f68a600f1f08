package com.belrito.base.activity;

/**
 * The entry of the preview app's deep links: Branch reads the link and DeepLinkCallback opens the scan
 * screen with the link's path.
 */
public class BranchActivity extends BelritoBaseActivity {
}
