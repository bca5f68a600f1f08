package app.checkout2;

import app.checkout2.ResultCallback2;

/**
 * The answer of a customer refresh that the launch starts; no further step waits on it.
 */
public final class InvalidTokenRefreshCallback implements ResultCallback2 {
    public static final InvalidTokenRefreshCallback k = new InvalidTokenRefreshCallback();

    @Override
    public void onResult(boolean success, Object... results) {
    }
}
