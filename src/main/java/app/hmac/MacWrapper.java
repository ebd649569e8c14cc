/*
 * Computes and verifies MAC tags over a set of keyed primitives. Computing uses only the primary
 * entry, while verifying first tries the entries chosen by the tag's leading five bytes and then
 * the entries stored under the raw prefix. For entries whose output prefix type is LEGACY, a
 * shared suffix is appended to the data in both paths, so the primitive sees the same bytes on
 * each side. Both operations report to logger fields that are fixed at construction.
 */
package app.hmac;

import annotations.MonitoringAnnotations;

import bytesutil.ByteArrays;

import core.Mac;
import core.PrimitiveSetEntry;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

import logging.MonitoringLogger;

import monitoring.MonitoringUtil;

import proto.OutputPrefixType;

import sets.PrimitiveSet;

import shared.CryptoFormat;

/**
 * Wrapper for Mac primitives.
 *
 * <p>The tag computed with such a primitive will have the prefix of the identifier of the primary
 * key in front of the actual tag.
 */
public final class MacWrapper implements Mac {
  public final PrimitiveSet primitiveSet;
  public final MonitoringLogger computeMonitor;
  public final MonitoringLogger verifyMonitor;

  public MacWrapper(PrimitiveSet primitiveSet) {
    this.primitiveSet = primitiveSet;
    boolean hasAnnotations =
        !((MonitoringAnnotations) primitiveSet.annotations).entries.isEmpty();
    MonitoringLogger logger = MonitoringUtil.DO_NOTHING_LOGGER;
    if (hasAnnotations) {
      com.google.crypto.tink.internal.i_2 registeredClient =
          (com.google.crypto.tink.internal.i_2) com.google.crypto.tink.internal.j_2.b.a.get();
      com.google.crypto.tink.internal.i_2 monitoringClient =
          registeredClient == null ? com.google.crypto.tink.internal.j_2.c : registeredClient;
      MonitoringUtil.getMonitoringKeysetInfo(primitiveSet);
      monitoringClient.getClass();
    }
    this.computeMonitor = logger;
    // Compute and verify share one logger instance.
    this.verifyMonitor = computeMonitor;
  }

  @Override
  public final byte[] computeMac(byte[] data) throws GeneralSecurityException {
    PrimitiveSetEntry primary = (PrimitiveSetEntry) primitiveSet.primary;
    // Only the primary entry's prefix type decides whether the suffix is added. The local
    // parameter is rebound, not the caller's reference.
    if (primary.outputPrefixType.equals(OutputPrefixType.LEGACY)) {
      data = ByteArrays.concat(data, MacPrimitiveWrapper.LEGACY_DATA_SUFFIX);
    }
    try {
      // The tag is the primary entry's identifier followed by the primitive's own tag, and
      // verifyMac later splits the first five bytes off as that identifier.
      byte[] tag =
          ByteArrays.concat(
              ((PrimitiveSetEntry) primitiveSet.primary).getIdentifier(),
              ((Mac) ((PrimitiveSetEntry) primitiveSet.primary).primitive).computeMac(data));
      computeMonitor.getClass();
      return tag;
    } catch (GeneralSecurityException e) {
      computeMonitor.getClass();
      throw e;
    }
  }

  @Override
  public final void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException {
    // A tag of exactly five bytes is also rejected, because it would leave nothing after the
    // prefix. This check runs before the raw-prefix loop as well, so short raw tags never reach
    // it.
    if (mac.length <= 5) {
      verifyMonitor.getClass();
      throw new GeneralSecurityException("tag too short");
    }
    byte[] prefix = Arrays.copyOf(mac, 5);
    byte[] macNoPrefix = Arrays.copyOfRange(mac, 5, mac.length);
    // Each candidate for the five-byte prefix checks the remainder, and the first success returns.
    // A failure is only logged, so later candidates and the raw entries still get a chance.
    for (PrimitiveSetEntry entry : (List<PrimitiveSetEntry>) primitiveSet.getPrimitive(prefix)) {
      byte[] dataCopy;
      if (entry.outputPrefixType.equals(OutputPrefixType.LEGACY)) {
        dataCopy = ByteArrays.concat(data, MacPrimitiveWrapper.LEGACY_DATA_SUFFIX);
      } else {
        dataCopy = data;
      }
      try {
        ((Mac) entry.primitive).verifyMac(macNoPrefix, dataCopy);
        verifyMonitor.getClass();
        return;
      } catch (GeneralSecurityException e) {
        MacPrimitiveWrapper.LOGGER.info("tag prefix matches a key, but cannot verify: " + e);
      }
    }
    // Raw entries see the whole tag, prefix bytes included, together with the unmodified data,
    // since no LEGACY suffix is applied here.
    for (PrimitiveSetEntry entry :
        (List<PrimitiveSetEntry>) primitiveSet.getPrimitive(CryptoFormat.RAW_PREFIX)) {
      try {
        ((Mac) entry.primitive).verifyMac(mac, data);
        verifyMonitor.getClass();
        return;
      } catch (GeneralSecurityException e) {
        // Ignore; will throw exception at the end.
      }
    }
    // This is reached when every candidate failed or none matched. For example, a 20-byte tag
    // whose first five bytes match no identifier, and which no raw key accepts, ends here.
    verifyMonitor.getClass();
    throw new GeneralSecurityException("invalid MAC");
  }
}
