/*
 * Single static test for MediaDrmResetException, marked for API 23; null and other throwables
 * yield false.
 */
package app.tasks;

import android.media.MediaDrmResetException;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(23)
public final class MediaDrmResetChecks {

    @DoNotInline
    public static boolean isMediaDrmResetError(@Nullable Throwable throwable) {
        return throwable instanceof MediaDrmResetException;
    }
}
