package app.checkout2;

import app.checkout2.ResultCallback2;

/**
 * The answer of a customer refresh that the launch starts; no further step waits on it.
 */
public final class NoTokenRefreshCallback implements ResultCallback2 {
    public static final NoTokenRefreshCallback k = new NoTokenRefreshCallback();

    @Override
    public void onResult(boolean success, Object... results) {
    }
}
