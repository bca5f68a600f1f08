/*
 * CryptoConfig holding a DRM scheme UUID, a byte array and a flag, all fixed in the constructor.
 * It also has a class-wide flag for two Amazon device models.
 */
package app.tasks;

import com.google.android.exoplayer2.decoder.CryptoConfig;
import com.google.android.exoplayer2.util.Util;

import java.util.UUID;

public final class WidevineDrmInfo implements CryptoConfig {
    /**
     * Set once in the static block and shared by all instances, independent of the constructor
     * arguments.
     */
    public static final boolean IS_AMAZON_FIRE_TV;

    public final UUID uuid;
    public final byte[] data;
    public final boolean flag;

    public WidevineDrmInfo(UUID uuid, byte[] data, boolean flag) {
        this.uuid = uuid;
        this.data = data;
        this.flag = flag;
    }

    static {
        boolean isFireTv;
        // True only when Util.MANUFACTURER is "Amazon" and Util.MODEL is AFTM or AFTB; computed once when the
        // class loads.
        if ("Amazon".equals(Util.MANUFACTURER)) {
            String model = Util.MODEL;
            if ("AFTM".equals(model) || "AFTB".equals(model)) {
                isFireTv = true;
            } else {
                isFireTv = false;
            }
        } else {
            isFireTv = false;
        }
        IS_AMAZON_FIRE_TV = isFireTv;
    }

}
