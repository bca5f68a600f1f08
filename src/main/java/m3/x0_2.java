package m3;

import app.checkout2.ResultCallback2;

/**
 * The answer of a customer refresh that the launch starts; no further step waits on it.
 */
public final class x0_2 implements ResultCallback2 {
    public static final x0_2 k = new x0_2();

    @Override
    public void onResult(boolean success, Object... results) {
    }
}
