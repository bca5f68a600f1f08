package app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.model.FontType;

/**
 * The app's own helper: a
 * button text in the theme's font of a style, with the given letter spacing.
 */
public final class ButtonFontStyler {
    private ButtonFontStyler() {
    }

    public static void b(FontType style, Context context, TextView view, Context fontContext, float spacing) {
        Typeface font = AppUtils.getFont(fontContext, style.toString());
        if (font != null) {
            view.setTypeface(font);
        }
        view.setLetterSpacing(spacing);
    }
}
