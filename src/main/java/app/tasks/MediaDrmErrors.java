/*
 * Static helpers for MediaDrmStateException, marked for API 21: a type test, and a conversion of
 * its diagnostic info into an ExoPlayer error code.
 */
package app.tasks;

import android.media.MediaDrm;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.util.Util;

import java.util.Objects;

@RequiresApi(21)
public final class MediaDrmErrors {

    @DoNotInline
    public static boolean isMediaDrmStateError(@Nullable Throwable e) {
        return e instanceof MediaDrm.MediaDrmStateException;
    }

    @DoNotInline
    public static int getMediaDrmErrorCode(Throwable e) {
        // The cast throws unless isMediaDrmStateError returned true for the same throwable.
        String diagnosticInfo = ((MediaDrm.MediaDrmStateException) e).getDiagnosticInfo();
        int intValue = Util.SDK_INT;
        // The code is the last "_"-separated part of the diagnostic info, negated when preceded by "neg".
        String[] split = diagnosticInfo != null ? diagnosticInfo.split("_", -1) : new String[0];
        // For example, "x_neg_12" splits into [x, neg, 12] and gives -12. Null info, info without
        // "_", or a non-numeric last part leaves 0 for the lookup.
        int code = 0;
        if (split.length >= 2) {
            String str = split[split.length - 1];
            boolean negative = split.length >= 3 && "neg".equals(split[split.length - 2]);
            try {
                Objects.requireNonNull(str);
                int parseInt = Integer.parseInt(str);
                code = negative ? -parseInt : parseInt;
            } catch (NumberFormatException ignored) {
            }
        }
        return Util.getErrorCodeForMediaDrmErrorCode(code);
    }
}
