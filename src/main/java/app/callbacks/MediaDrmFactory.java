package app.callbacks;

import android.content.res.Resources;
import android.util.Log;

import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.belrito.base.view.BelritoTextView;

import java.text.Collator;
import java.util.Locale;
import java.util.UUID;

/**
 * Holds no state, so INSTANCE is the only object needed.
 */
public final class MediaDrmFactory implements ExoMediaDrm.Provider {
    public static final MediaDrmFactory INSTANCE = new MediaDrmFactory();

    // Falls back to a dummy DRM when the framework DRM cannot be created
    @Override
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        // No exception leaves this method. Every failure is logged with the uuid and answered with
        // the fallback instance returned at the end. FrameworkMediaDrm.newInstance reports an
        // unsupported scheme with reason 1 and any other failure with reason 2.
        UnsupportedDrmException drmException;
        try {
            return FrameworkMediaDrm.newInstance(uuid);
        } catch (UnsupportedDrmException e) {
            drmException = e;
        }
        String uuidText = String.valueOf(uuid);
        int length = uuidText.length();
        // The capacity is the uuid text plus 53: the fixed prefix is 52 characters and the closing
        // "." adds 1.
        StringBuilder message = new StringBuilder(length + 53);
        message.append("Failed to instantiate a FrameworkMediaDrm for uuid: ");
        message.append(uuidText);
        message.append(".");
        Log.e("FrameworkMediaDrm", message.toString());
        return new DummyExoMediaDrm();
    }

    /**
     * Integer math that multiplies before dividing. mulDivAdd(7, 3, 2, 1) is 21 / 2 + 1 = 11. The
     * product can overflow int before the division.
     */
    public static int mulDivAdd(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    public static Collator getCollator(String language, String country) {
        return Collator.getInstance(new Locale(language, country));
    }

    /**
     * toUpperCase() uses the default locale, so the result depends on the device language.
     */
    public static void setUpperCaseText(Resources resources, int stringId, BelritoTextView view) {
        view.setText(resources.getString(stringId).toUpperCase());
    }
}
