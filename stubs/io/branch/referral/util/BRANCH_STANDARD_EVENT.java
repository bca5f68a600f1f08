package io.branch.referral.util;

/** Stand-in for Branch's standard event names (no registry here serves Branch). */
public enum BRANCH_STANDARD_EVENT {
    ADD_TO_WISHLIST, INITIATE_PURCHASE, LOGIN, SEARCH
}
