package app.dialog;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The arguments of a page, gathered by name and then written into a Bundle.
 */
public final class BundleBuilder {
    public final HashMap<String, Object> params = new HashMap<>();

    /** Texts go in as strings, anything else as a Serializable. */
    public Bundle build() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof String) {
                bundle.putString(entry.getKey(), (String) entry.getValue());
            } else {
                bundle.putSerializable(entry.getKey(), (Serializable) entry.getValue());
            }
        }
        return bundle;
    }
}
