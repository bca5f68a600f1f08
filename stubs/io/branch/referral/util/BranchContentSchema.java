package io.branch.referral.util;

/** Stand-in for Branch's kinds of content item (no registry here serves Branch). */
public enum BranchContentSchema {
    COMMERCE_PRODUCT
}
