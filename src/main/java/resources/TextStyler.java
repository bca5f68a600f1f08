package resources;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.dialog.TypefaceCache;
import app.model.FontType;

/**
 * Gives text views the theme's font in a style.
 */
public final class TextStyler {
    private TextStyler() {
    }

    /**
     * Sets the theme's font of the style on view; a theme without a font leaves the view's own.
     * assetContext reads the font file.
     */
    public static void applyStyle(FontType style, Context context, TextView view, Context assetContext) {
        if (view == null) {
            return;
        }
        Typeface typeface = TypefaceCache.loadTypeface(assetContext, AppUtils.getFont(context, style.toString()));
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
