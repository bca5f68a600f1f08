package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.dialog.TypefaceCache;

/**
 * The app's button. It keeps the platform font until a screen gives it one of the shop's fonts.
 */
public class BelritoButton extends AppCompatButton {

    public BelritoButton(Context context) {
        super(context);
    }

    public BelritoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelritoButton(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /** Letter spacing in ems, e.g. 0.075. */
    public void setSpacing(float spacing) {
        setLetterSpacing(spacing);
    }
}
