package app.common;

import android.content.Context;

import com.belrito.base.view.BelritoTextView;

import app.dialog.AppUtils;
import app.model.FontType;

/**
 * Sets the shop's font of a type on a text view.
 */
public final class FontUtils {
    private FontUtils() {
    }

    public static void applyFont(FontType type, Context fontContext, BelritoTextView view, Context context) {
        view.setFont(context, AppUtils.getFont(fontContext, type.toString()));
    }
}
