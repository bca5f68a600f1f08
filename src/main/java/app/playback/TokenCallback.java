package app.playback;

import app.checkout2.ResultCallback2;

/**
 * The answer to keeping a new backend token; nothing waits on it.
 */
public final class TokenCallback implements ResultCallback2 {
    public static final TokenCallback INSTANCE = new TokenCallback();

    @Override
    public void onResult(boolean success, Object... results) {
    }
}
