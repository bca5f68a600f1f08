/*
 * Three stateless helpers: removing a preference key with an asynchronous apply, setting a
 * button's text to an upper-cased string resource, and testing whether a web request's URL
 * contains a substring.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.webkit.WebResourceRequest;

import com.belrito.base.view.BelritoButton;

public final class CommonHelpers {
    public static void removePref(SharedPreferences sharedPreferences, String s) {
        sharedPreferences.edit().remove(s).apply();
    }

    public static void setButtonUpperText(Resources resources, int i2, BelritoButton belritoButton) {
        belritoButton.setText(resources.getString(i2).toUpperCase());
    }

    public static boolean urlContains(WebResourceRequest req, String str) {
        return req.getUrl().toString().contains(str);
    }
}
