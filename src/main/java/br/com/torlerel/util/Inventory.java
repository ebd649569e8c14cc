package br.com.torlerel.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The products an inventory query listed: their store details as JSON, by SKU.
 */
public class Inventory {
    private final Map<String, JSONObject> skuDetails = new HashMap<>();

    public JSONObject getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }
}
