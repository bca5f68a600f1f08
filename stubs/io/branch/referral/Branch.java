package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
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

    /**
     * Starts a session for the link the activity was opened with. The stand-in reaches no server:
     * the link data is the link's own query parameters; with no link the session fails.
     */
    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        if (data == null || !data.isHierarchical()) {
            callback.onInitFinished(null, new BranchError("No link to read"));
            return false;
        }
        JSONObject params = new JSONObject();
        try {
            String query = data.getEncodedQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(Uri.decode(pair.substring(0, equals)), Uri.decode(pair.substring(equals + 1)));
                }
            }
        } catch (JSONException e) {
            callback.onInitFinished(null, new BranchError(e.getMessage()));
            return false;
        }
        callback.onInitFinished(params, null);
        return true;
    }

    /** Told the link data of the session, or the error that kept the session from starting. */
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }
}
