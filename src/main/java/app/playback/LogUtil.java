/*
 * Two string helpers. logWarning writes message followed by value as one warning under tag, with
 * capacity only presizing the builder. appendVariant appends str, then the variant's ID, to sb.
 */
package app.playback;

import android.util.Log;

import app.model.Variant;

public final class LogUtil {
    public static void logWarning(int capacity, String message, int value, String tag) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(message);
        sb.append(value);
        Log.w(tag, sb.toString());
    }

    public static void appendVariant(StringBuilder sb, String str, Variant variant) {
        sb.append(str);
        sb.append(variant.getId());
    }
}
