/*
 * Builds one shared t0_2 value at class initialization from the k2_2 constants P and MESSAGE and
 * the default PreferenceValue instance, and exposes it as EMPTY_REGISTRY.
 */
package app.sessions.datastore;

import androidx.datastore.preferences.protobuf.g2_2;
import androidx.datastore.preferences.protobuf.i2_2;
import androidx.datastore.preferences.protobuf.k2_2;
import androidx.datastore.preferences.protobuf.t0_2;

public abstract class ProtoDefaults {
    public static final t0_2 EMPTY_REGISTRY;

    static {
        g2_2 keyType = k2_2.P;
        i2_2 valueType = k2_2.MESSAGE;
        PreferenceValue defaultValue = PreferenceValue.getDefaultInstance();
        EMPTY_REGISTRY = new t0_2(keyType, valueType, defaultValue);
    }
}
