package resources;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.model.FontType;

/**
 * Gives text views the theme's font in a style.
 */
public final class TextStyler {
    private TextStyler() {
    }

    /**
     * Sets the theme's font of the style on view; a theme without a font leaves the view's own.
     * fontContext reads the font file.
     */
    public static void applyStyle(FontType style, Context context, TextView view, Context fontContext) {
        Typeface typeface = AppUtils.getFont(fontContext, style.toString());
        if (view != null && typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
