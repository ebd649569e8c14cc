package br.com.torlerel.helper.interfaces;

/**
 * Single-method callback that reports, as a boolean, whether an input passes validation.
 */
public interface OnValidateEditText {
    boolean validation();
}
