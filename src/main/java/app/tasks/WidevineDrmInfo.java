package app.tasks;

import a5.j0_2;

import java.util.UUID;

public final class WidevineDrmInfo implements p3.b_2 {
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
        // True only when j0_2.c_3 is "Amazon" and j0_2.d is AFTM or AFTB; computed once when the
        // class loads.
        if ("Amazon".equals(j0_2.c_3)) {
            String model = j0_2.d;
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
