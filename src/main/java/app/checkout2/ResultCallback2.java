/*
 * Callback for an asynchronous outcome: a success flag plus any number of extra results, which may
 * be omitted or null.
 */
package app.checkout2;

import androidx.annotation.Nullable;

public interface ResultCallback2 {
    void onResult(boolean success, @Nullable Object... results);
}
