package com.google.android.gms.common.internal;

import android.content.Context;
import android.widget.TextView;

import app.model.FontType;
import resources.TextStyler;

/**
 * The app's own helper, which compiled code parked under this name: a button text in the theme's
 * font of a style with a letter spacing.
 */
public final class a_2 {
    private a_2() {
    }

    public static void b(FontType style, Context context, TextView view, Context assetContext, float letterSpacing) {
        TextStyler.applyStyle(style, context, view, assetContext);
        if (view != null) {
            view.setLetterSpacing(letterSpacing);
        }
    }
}
