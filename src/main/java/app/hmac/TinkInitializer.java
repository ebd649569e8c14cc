/*
 * Registers MAC wrappers, key managers, serialization objects and primitive constructors with
 * global registries once, when the class initializes. Any registration failure becomes an
 * ExceptionInInitializerError. The order is: both wrappers, the HMAC key manager and the four
 * HmacKeyParams objects, the HMAC primitive constructor, then the same set for the non-FIPS MAC
 * key type unless FIPS-only mode is on.
 */
package app.hmac;

import core.Registry;

import fips.FipsUtil;

import java.security.GeneralSecurityException;

import proto.KeyTypeEntry;

public abstract class TinkInitializer {
  static {
    new HmacKeyManager();
    int configNameField = KeyTypeEntry.CONFIG_NAME_FIELD_NUMBER;

    try {
      // If this throws, the class fails to initialize, and later uses of it get
      // NoClassDefFoundError.
      registerAll();
    } catch (GeneralSecurityException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public static void registerAll() throws GeneralSecurityException {
    Registry.registerPrimitiveWrapper(MacPrimitiveWrapper.INSTANCE);
    Registry.registerPrimitiveWrapper(ChunkedMacWrapper.INSTANCE);

    // Registered before the FIPS check, so the HMAC key type is present in both modes.
    Registry.registerKeyManager(new HmacKeyManager(), true);
    com.google.crypto.tink.internal.n_2 parametersSerializer = HmacKeyParams.hmacKeyManager;
    com.google.crypto.tink.internal.l_2 serializationRegistry =
        com.google.crypto.tink.internal.l_2.b;
    // Each HmacKeyParams object goes to a different registry method, once each.
    serializationRegistry.e(HmacKeyParams.hmacKeyManager);
    serializationRegistry.d(HmacKeyParams.hmacKeySerializer);
    serializationRegistry.c(HmacKeyParams.hmacKeyParser);
    serializationRegistry.b(HmacKeyParams.hmacKeyProtoSerializer);

    com.google.crypto.tink.internal.k_2 primitiveRegistry = com.google.crypto.tink.internal.k_2.b;
    primitiveRegistry.b(HmacKeyManager.PRIMITIVE_CONSTRUCTOR);

    // The remaining key types are only registered outside FIPS-only mode.
    if (FipsUtil.useOnlyFips()) return;
    Registry.registerKeyManager(new NonFipsMacKeyManager(), true);
    serializationRegistry.e(NonFipsMacProtoSerialization.parametersSerializer);
    serializationRegistry.d(NonFipsMacProtoSerialization.parametersParser);
    serializationRegistry.c(NonFipsMacProtoSerialization.keySerializer);
    serializationRegistry.b(NonFipsMacProtoSerialization.keyParser);
    primitiveRegistry.b(NonFipsMacKeyManager.PRIMITIVE_CONSTRUCTOR);
  }
}
