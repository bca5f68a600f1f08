package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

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
     * Applies a font, as AppUtils.getFont gives the theme's; null (a theme without a font) leaves
     * the current one.
     */
    public void setFont(Context context, Typeface typeface) {
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /** Letter spacing in ems, e.g. 0.075. */
    public void setSpacing(float spacing) {
        setLetterSpacing(spacing);
    }
}
