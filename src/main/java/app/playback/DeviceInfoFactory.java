/*
 * Puts four unrelated interfaces on one class. They are Tink parsing of XChaCha20Poly1305 key
 * serializations, rebuilding a DeviceInfo or TrackSelectionOverride from a Bundle by type, a node
 * query handed to CheckoutFieldsWriter, and an empty release. Only fromBundle reads type. The
 * shared instances hold 1, 2 and 3, so they all take the TrackSelectionOverride path, and
 * DeviceInfo comes only from an instance built with 0.
 */
package app.playback;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.common.primitives.Ints;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.checkout2.CheckoutFieldsWriter;
import storefront.OrderData;

public final class DeviceInfoFactory implements Bundleable.Creator, DrmSessionManager.DrmSessionReference, KeyParser.KeyParsingFunction<ProtoKeySerialization>, OrderData.NodeQueryDefinition {
    public static final DeviceInfoFactory TYPE_ONE = new DeviceInfoFactory(1);
    public static final DeviceInfoFactory TYPE_THREE = new DeviceInfoFactory(3);
    public static final DeviceInfoFactory TYPE_TWO = new DeviceInfoFactory(2);
    public final int type;

    public DeviceInfoFactory(int i) {
        this.type = i;
    }

    /**
     * Checks the type URL, parses the protobuf value, accepts only version 0, maps the output
     * prefix type to a variant and wraps the key bytes into an XChaCha20Poly1305Key. A wrong URL
     * throws IllegalArgumentException. An unparsable value, any other version or an unknown prefix
     * type throws GeneralSecurityException.
     */
    @Override
    public Key parseKey(ProtoKeySerialization serialization, SecretKeyAccess access) throws GeneralSecurityException {
        ProtoKeySerialization keySerialization = serialization;
        if (!keySerialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
        }
        try {
            if (false) {
                throw (InvalidProtocolBufferException) null;
            }
            com.google.crypto.tink.proto.XChaCha20Poly1305Key keyProto = com.google.crypto.tink.proto.XChaCha20Poly1305Key.parseFrom(keySerialization.getValue(), ExtensionRegistryLite.getEmptyRegistry());
            if (keyProto.getVersion() == 0) {
                XChaCha20Poly1305Parameters.Variant variant = toVariant(keySerialization.getOutputPrefixType());
                byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                // requireAccess rejects a null access with GeneralSecurityException, so the secret
                // bytes are wrapped only for a caller holding access.
                SecretKeyAccess.requireAccess(access);
                // The serialization's ID requirement is passed to create as is, together with the
                // variant from its prefix type.
                return XChaCha20Poly1305Key.create(variant, SecretBytes.copyFrom(keyBytes, access), keySerialization.getIdRequirementOrNull());
            }
            throw new GeneralSecurityException("Only version 0 keys are accepted");
        } catch (InvalidProtocolBufferException unused) {
            throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
        }
    }

    /** The key's variant for its output prefix type: TINK, CRUNCHY (also for LEGACY) or NO_PREFIX (RAW). */
    private static XChaCha20Poly1305Parameters.Variant toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        switch (outputPrefixType) {
            case TINK:
                return XChaCha20Poly1305Parameters.Variant.TINK;
            case CRUNCHY:
            case LEGACY:
                return XChaCha20Poly1305Parameters.Variant.CRUNCHY;
            case RAW:
                return XChaCha20Poly1305Parameters.Variant.NO_PREFIX;
            // Prefix types other than the four handled above end here, with their number in the
            // message.
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 0:
                // Type 0 reads three ints under keys "0", "1" and "2", each defaulting to 0, into
                // the DeviceInfo constructor in that order.
                return new DeviceInfo(bundle.getInt(Integer.toString(0, 36), 0), bundle.getInt(Integer.toString(1, 36), 0), bundle.getInt(Integer.toString(2, 36), 0));
            default:
                Bundle bundle2 = bundle.getBundle(Integer.toString(0, 36));
                // A missing group bundle throws NullPointerException here, before any track
                // indices are read.
                Objects.requireNonNull(bundle2);
                TrackGroup group = TrackGroup.CREATOR.fromBundle(bundle2);
                int[] intArray = bundle.getIntArray(Integer.toString(1, 36));
                // No array selects every track of the group, while an empty array gives an empty
                // list.
                if (intArray == null) {
                    List<Integer> allTracks = new ArrayList<>();
                    for (int index = 0; index < group.length; index++) {
                        allTracks.add(index);
                    }
                    return new TrackSelectionOverride(group, allTracks);
                }
                // A non-empty array keeps its order through Ints.asList, which views the array.
                // For example, [2, 0] gives an override listing track 2, then track 0.
                return new TrackSelectionOverride(group, intArray.length == 0 ? Collections.emptyList() : Ints.asList(intArray));
        }
    }

    @Override
    public void define(OrderData.NodeQuery z7) {
        // The node's fields come from a new CheckoutFieldsWriter passed to onCheckout.
        z7.onCheckout(new CheckoutFieldsWriter());
    }

    @Override
    public void release() {
    }
}
