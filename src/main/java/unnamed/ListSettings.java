package unnamed;

import java.util.List;

/**
 * The security report: the status of its tile and the list of benefits features that
 * BenefitsManager publishes for SecurityReportPage2.
 */
public class ListSettings extends EventFactory {

	public static final DefaultKey<ProductStatus> itemSetting = valueEventWithDefault("SECURITY_REPORT_STATUS", ProductStatus.class, ProductStatus.NORMAL);

	/**
	 * Named by the key that SecurityReportPage2.onBenefitsLoaded is declared for.
	 */
	public static final DefaultKey<List> listSetting = valueEvent("${1174}", List.class);
}
