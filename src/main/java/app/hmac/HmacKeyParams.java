/*
 * Builds four shared static objects for the HmacKey type URL once, at class initialization, and
 * converts protobuf hash and output-prefix enums into this package's hash-type and variant enums.
 * TinkInitializer reads the static fields when it registers serialization support. The last of
 * them is given a MultiTypeHandler, whose d method calls back into the two converters here.
 */
package app.hmac;

import bytes.Bytes;

import com.google.crypto.tink.internal.z_2;

import java.security.GeneralSecurityException;

import proto.HashType;
import proto.OutputPrefixType;

public abstract class HmacKeyParams {
  public static final com.google.crypto.tink.internal.n_2 hmacKeyManager;

  public static final com.google.crypto.tink.internal.m_2 hmacKeySerializer;

  public static final com.google.crypto.tink.internal.f_2 hmacKeyParser;

  public static final com.google.crypto.tink.internal.d_2 hmacKeyProtoSerializer;

  static {
    Bytes typeUrlBytes = z_2.a("type.googleapis.com/google.crypto.tink.HmacKey");
    hmacKeyManager = new com.google.crypto.tink.internal.n_2(HmacParameters.class);
    hmacKeySerializer = new com.google.crypto.tink.internal.m_2(typeUrlBytes);
    hmacKeyParser = new com.google.crypto.tink.internal.f_2(HmacKey.class);
    // The argument 3 has no effect on method d, which never reads type.
    MultiTypeHandler keyParsingFunction = new MultiTypeHandler(3);
    hmacKeyProtoSerializer =
        new com.google.crypto.tink.internal.d_2(keyParsingFunction, typeUrlBytes);
  }

  /**
   * Maps by enum ordinal, not by protobuf number, so reordering the HashType constants changes the
   * result. For example, ordinal 3 returns SHA256. Ordinal 0 and any ordinal above 5 throw, and
   * the message reports the protobuf number instead.
   */
  public static HmacHashType toHashType(HashType hashType) throws GeneralSecurityException {
    switch (hashType.ordinal()) {
      case 1:
        return HmacHashType.SHA1;
      case 2:
        return HmacHashType.SHA384;
      case 3:
        return HmacHashType.SHA256;
      case 4:
        return HmacHashType.SHA512;
      case 5:
        return HmacHashType.SHA224;
      default:
        throw new GeneralSecurityException(
            "Unable to parse HashType: " + hashType.getNumber());
    }
  }

  /**
   * Uses the same ordinal-based mapping. Ordinal 2 yields LEGACY and 4 yields CRUNCHY, and
   * anything outside 1 to 4 throws.
   */
  public static HmacVariant toOutputPrefixType(OutputPrefixType outputPrefixType)
      throws GeneralSecurityException {
    switch (outputPrefixType.ordinal()) {
      case 1:
        return HmacVariant.TINK;
      case 2:
        return HmacVariant.LEGACY;
      case 3:
        return HmacVariant.NO_PREFIX;
      case 4:
        return HmacVariant.CRUNCHY;
      default:
        throw new GeneralSecurityException(
            "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
    }
  }
}
