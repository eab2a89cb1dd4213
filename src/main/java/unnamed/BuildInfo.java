/*
 * Immutable set of build properties: product code, build version, deal code, partner id, public
 * reseller id and processor info, each set once here with no setter. isDebugBuild delegates to
 * AppInfo.
 */
package unnamed;

/**
 * Class to store build properties
 */
public class BuildInfo {
    private String productCode;
    private String buildVersion;
    private long dealCode;
    private long partnerId;
	private String publicResellerId;
	private String processorInfo;

	/**
	 * Build version comes first in the parameter list, before the product code, unlike the field
	 * order.
	 */
	public BuildInfo(String buildVersion, String productCode, long dealCode, long partnerId, String publicResellerId, String processorInfo) {
        this.productCode = productCode;
        this.buildVersion = buildVersion;
        this.dealCode = dealCode;
        this.partnerId = partnerId;
		this.publicResellerId = publicResellerId;
		this.processorInfo = processorInfo;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public long getDealCode() {
        return dealCode;
    }

    public long getPartnerId() {
        return partnerId;
    }

	public String getPublicResellerId() {
		return publicResellerId;
	}

	public String getProcessorInfo() {
		return processorInfo;
	}

	public static boolean isDebugBuild() {
		return AppInfo.isDebugBuild();
	}
}
