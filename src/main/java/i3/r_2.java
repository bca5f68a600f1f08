package i3;

import app.checkout2.ResultCallback2;

/**
 * The answer of a customer refresh that the launch starts; no further step waits on it.
 */
public final class r_2 implements ResultCallback2 {
    public static final r_2 m = new r_2();

    @Override
    public void onResult(boolean success, Object... results) {
    }
}
