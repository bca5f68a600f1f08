package app.playback;

import android.os.Bundle;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Objects;

import app.checkout2.CheckoutFieldsWriter;
import storefront.OrderData;

/**
 * type selects the Bundle decoding in f; the key parsing in e ignores it.
 */
public final class DeviceInfoFactory implements com.google.android.exoplayer2.f_2.a_2, com.google.android.exoplayer2.drm.c.b_2, com.google.crypto.tink.internal.b_2.a_2, OrderData.NodeQueryDefinition {
    public static final DeviceInfoFactory TYPE_ONE = new DeviceInfoFactory(1);
    public static final DeviceInfoFactory TYPE_THREE = new DeviceInfoFactory(3);
    public static final DeviceInfoFactory TYPE_TWO = new DeviceInfoFactory(2);
    public final int type;

    public DeviceInfoFactory(int i) {
        this.type = i;
    }

    @Override
    public i5.d_2 e(com.google.crypto.tink.internal.u_2 serialization, i5.u_2 access) throws GeneralSecurityException {
        com.google.crypto.tink.internal.s_2 keySerialization = ((com.google.crypto.tink.internal.s_2) serialization);
        com.google.crypto.tink.internal.n_2<j5.e0_2, com.google.crypto.tink.internal.t_2> serializer = j5.f0_2.a_5;
        // Only serialized XChaCha20Poly1305 keys are parsed; any other type URL is rejected before
        // proto parsing.
        if (!keySerialization.a.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
        }
        try {
            if (false) {
                throw (InvalidProtocolBufferException) null;
            }
            t5.q0_2 keyProto = t5.q0_2.J(keySerialization.c, com.google.crypto.tink.shaded.protobuf.j_2.a());
            // Only key version 0 is accepted; any other version raises GeneralSecurityException.
            if (keyProto.H() == 0) {
                j5.e0_2.a_2 variant = j5.f0_2.a(keySerialization.e);
                byte[] keyBytes = keyProto.G().q();
                i5.u_2.a(access);
                return j5.c0_2.a(variant, x5.b_2.a(keyBytes, access), keySerialization.f);
            }
            throw new GeneralSecurityException("Only version 0 keys are accepted");
        } catch (InvalidProtocolBufferException unused) {
            throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
        }
    }

    @Override
    public com.google.android.exoplayer2.f_2 f(Bundle bundle) {
        switch (this.type) {
            case 0:
                // Type 0 reads three ints, each 0 when absent.
                return new DeviceInfo(bundle.getInt(DeviceInfo.a(0), 0), bundle.getInt(DeviceInfo.a(1), 0), bundle.getInt(DeviceInfo.a(2), 0));
            default:
                com.google.android.exoplayer2.f_2.a_2<y4.k_2.b_2> creator = y4.k_2.b_2.i;
                // Keys are field indices written in base 36, so 0 and 1 become "0" and "1".
                Bundle bundle2 = bundle.getBundle(Integer.toString(0, 36));
                // The track group bundle is required; without it NullPointerException is thrown.
                Objects.requireNonNull(bundle2);
                k4.g0_2 group = (k4.g0_2) ((androidx.constraintlayout.core.state.b_2) k4.g0_2.j).f(bundle2);
                int[] intArray = bundle.getIntArray(Integer.toString(1, 36));
                // No array selects the one-argument constructor, while an empty array gives an
                // empty list.
                if (intArray == null) {
                    return new y4.k_2.b_2(group);
                }
                return new y4.k_2.b_2(group, intArray.length == 0 ? Collections.emptyList() : new f5.a_2.a_3(intArray));
        }
    }

    @Override
    public void define(OrderData.NodeQuery z7) {
        z7.onCheckout(new CheckoutFieldsWriter());
    }

    @Override
    public void release() {
        int i = q3.k_2.a;
    }
}
