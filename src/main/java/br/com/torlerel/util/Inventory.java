package br.com.torlerel.util;

/**
 * The products an inventory query listed; the store can't be had, so it lists none.
 */
public class Inventory {
}
