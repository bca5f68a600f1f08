/*
 * Static type tests for DeniedByServerException and NotProvisionedException, marked for API 18. A
 * null throwable fails instanceof, so each test returns false for it.
 */
package app.tasks;

import android.media.DeniedByServerException;
import android.media.NotProvisionedException;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(18)
public final class DrmDeniedChecks {

    @DoNotInline
    public static boolean isDeniedByServer(@Nullable Throwable throwable) {

        return throwable instanceof DeniedByServerException;
    }

    @DoNotInline
    public static boolean isNotProvisioned(@Nullable Throwable throwable) {
        return throwable instanceof NotProvisionedException;
    }
}
