package unnamed;

import android.app.PendingIntent;

/**
 * A purchase request from the store: the intent that starts the store's purchase screen, the
 * developer payload sent with it and the product being bought.
 */
public class ScanOption {
    private final PendingIntent buyIntent;
    private final String developerPayload;
    private ProductInfo2 product;

    public ScanOption(PendingIntent buyIntent, String developerPayload) {
        this.buyIntent = buyIntent;
        this.developerPayload = developerPayload;
    }

    public PendingIntent getBuyIntent() {
        return buyIntent;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public ProductInfo2 getProduct() {
        return product;
    }

    public void setProductInfo(ProductInfo2 product) {
        this.product = product;
    }
}
