package br.com.torlerel.util;

/**
 * A purchase as the store reports it. The store can't be had, so no purchase is ever reported and
 * nothing creates one.
 */
public class Purchase {
    private String sku;
    private String orderId;
    private String token;

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }
}
