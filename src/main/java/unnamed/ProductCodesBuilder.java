/*
 * Builder that collects premium and free product and deal codes and turns them into an XmlElement
 * through LicenseUtils.buildApplicationNode.
 */
package unnamed;

/**
 * Helper class to overwrite product/deal codes programmatically
 */
public class ProductCodesBuilder {
    /**
     * Premium codes default to the first and second period that ProductConfig holds for PREMIUM,
     * read when the builder is created.
     */
    private long premiumProductCode = ProductConfig.getInstance().getFirstPeriod(LicenseCategory.PREMIUM);
    private long premiumDealCode = ProductConfig.getInstance().getSecondPeriod(LicenseCategory.PREMIUM);
    /**
     * Free codes stay at -1 when their setters are not called.
     */
    private long freeProductCode = -1;
    private long freeDealCode = -1;

    public ProductCodesBuilder setPremiumProductCode(long premiumProductCode) {
        this.premiumProductCode = premiumProductCode;
        return this;
    }

    public ProductCodesBuilder setPremiumDealCode(long premiumDealCode) {
        this.premiumDealCode = premiumDealCode;
        return this;
    }

    public ProductCodesBuilder setFreeProductCode(long freeProductCode) {
        this.freeProductCode = freeProductCode;
        return this;
    }

    public ProductCodesBuilder setFreeDealCode(long freeDealCode) {
        this.freeDealCode = freeDealCode;
        return this;
    }

    public XmlElement build() {
        return LicenseUtils.buildApplicationNode(premiumProductCode, premiumDealCode, freeProductCode, freeDealCode);
    }
}
