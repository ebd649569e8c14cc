/*
 * Exposes the app's C2D_MESSAGE permission name as a constant for code references.
 */
package br.com.torlerel;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "br.com.torlerel.permission.C2D_MESSAGE";
  }
}
