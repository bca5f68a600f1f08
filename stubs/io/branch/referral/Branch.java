package io.branch.referral;

import org.json.JSONObject;

/**
 * Stand-in for the Branch deep-link and attribution SDK, which no registry here serves. It reaches
 * no server and only keeps the identity it is given, so a test can see what was set.
 */
public final class Branch {
    private static Branch instance;

    public String identity;

    private Branch() {
    }

    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public void setIdentity(String userId) {
        this.identity = userId;
    }

    /** Told the link data of the session, or the error that kept the session from starting. */
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }
}
