package helpers;

import android.os.Bundle;

/** Small builders for the analytics calls. */
public final class AppHelpers {
    private AppHelpers() {
    }

    /** A Bundle holding the one string value. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
