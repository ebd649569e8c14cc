/*
 * Declares an abstract key whose subclasses supply their MAC parameters and raw key bytes.
 */
package app.hmac;

import bytes.Bytes;

import keys.Key;

import mac.MacParameters;

public abstract class AbstractHmacKey extends Key {

  public abstract MacParameters getParameters();

  public abstract Bytes getKeyBytes();
}
