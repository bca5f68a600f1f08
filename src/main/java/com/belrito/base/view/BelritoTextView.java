package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.dialog.TypefaceCache;

/**
 * The app's text view. It keeps the platform font until a screen gives it one of the shop's fonts.
 */
public class BelritoTextView extends AppCompatTextView {

    public BelritoTextView(Context context) {
        super(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelritoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Applies a font file of assets/fonts, e.g. "Bold.ttf". A name that does not load leaves the
     * current font.
     */
    public void setFont(Context context, String fontName) {
        Typeface typeface = TypefaceCache.loadTypeface(context, fontName);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
