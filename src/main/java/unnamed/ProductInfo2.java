package unnamed;

import org.json.JSONObject;

/**
 * The store's details of one product on sale, read from the JSON the billing service returns.
 * A field the JSON lacks reads as empty (or 0).
 */
public class ProductInfo2 {
    private final String productId;
    private final String type;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    public ProductInfo2(String skuDetailsJson) {
        JSONObject details;
        try {
            details = new JSONObject(skuDetailsJson);
        } catch (Exception e) {
            Logger.log(LogZones.FLAG_ERROR, ProductInfo2.class, e);
            details = new JSONObject();
        }
        productId = details.optString("productId");
        type = details.optString("type");
        price = details.optString("price");
        priceAmountMicros = details.optLong("price_amount_micros");
        priceCurrencyCode = details.optString("price_currency_code");
    }

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    /**
     * The price formatted with its currency, as the store shows it.
     */
    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
