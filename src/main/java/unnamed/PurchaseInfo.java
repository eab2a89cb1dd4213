/*
 * Holds the details of one purchase: price, currency, product name, item, type and transaction id,
 * all filled in through setters. Only price and currency can be read back.
 */
package unnamed;

public class PurchaseInfo {

    /**
     * Stays 0.0 until setPrice is called; the string fields stay null until their setters run.
     */
    private double price;
    private String currency;
    private String productName;
    private String purchaseItem;
    private String type;
    private String transactionId;

    public void setType(String type) {
        this.type = type;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPurchaseItem(String purchaseItem) {
        this.purchaseItem = purchaseItem;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

}
