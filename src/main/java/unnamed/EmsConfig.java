/*
 * Holds the product configuration read from the parsed configuration tree. Each field is filled
 * once in the constructor from a key, with a fixed fallback when the key is absent. getCurrent
 * hands out the active instance by casting the shared ProductConfig instance. Derived checks
 * combine these fields with runtime state: whether the push module reports availability and
 * whether the store name contains a fixed substring.
 */
package unnamed;

import com.quanorix.commontools.common.proguard.NotShrinkable;

public class EmsConfig extends ExtendedProductConfig
{
	/**
	 * Every String field falls back to an empty string, so callers cannot tell an absent key from
	 * an empty value.
	 */
	public final String customerTag;

	/**
	 * Default false; FeatureListProvider adds the security audit feature only when this is true.
	 */
	public final boolean debugEnabled2;

	/**
	 * Default false and read only by isExtendedFeatureSet.
	 */
	private final boolean remoteFeatureAllowed;

	private final boolean	securityAuditAllowed;

	/**
	 * With no key, antivirus, antitheft and antiphishing default to on and antispam to off.
	 */
	public final boolean antivirusEnabled;

	public final boolean antitheftEnabled;

	public final boolean antiphishingEnabled;

	public final boolean antispamEnabled;

	public final String licenseServerUrl;

	public final String updateServerUrl;

	public final String feedbackUrl;

	public final String purchaseUrl;

	public final String supportUrl;

	public final String privacyUrl;

	public final String termsUrl;

	public final boolean premiumFeatureEnabled;

    public final boolean statisticsEnabled;

	public final String brandName;

	public final String partnerCode;

	public final String campaignCode;
	public final boolean specialOfferEnabled;
	public final boolean antitheftTileFlag;
	public final boolean callFilterEnabled;
	public final boolean securityAuditEnabled;
	public final boolean googlePlayEnabled;
	public final boolean basicEnabled;
	public final boolean advancedEnabled;
	public final boolean extendedEnabled;
	public final String activationInfoUrl;

	/**
	 * Throws ClassCastException if the shared configuration instance is not an EmsConfig;
	 * ProductAppConfig names EmsConfig as its configuration class.
	 */
	public static EmsConfig getCurrent()
	{
		return (EmsConfig)ProductConfig.getInstance();
	}

	/**
	 * NotShrinkable keeps this constructor through code shrinking; ProductAppConfig hands out only
	 * the class object, so no code here calls the constructor directly.
	 */
	@NotShrinkable
	public EmsConfig(XmlTreeParser configTree)
	{
		super(configTree);
		customerTag = configTree.getStringOrDefault(CUSTOMER_TAG_ID, "");
		debugEnabled2 = configTree.getBooleanOrDefault(DEBUG_ENABLED_ID2, false);
		remoteFeatureAllowed = configTree.getBooleanOrDefault(REMOTE_FEATURE_ALLOWED_ID, false);
		securityAuditAllowed = configTree.getBooleanOrDefault(SECURITY_AUDIT_ALLOWED_ID, false);
		antivirusEnabled = configTree.getBooleanOrDefault(ANTIVIRUS_ENABLED_ID, true);
		antitheftEnabled = configTree.getBooleanOrDefault(ANTITHEFT_ENABLED_ID, true);
		antiphishingEnabled = configTree.getBooleanOrDefault(ANTIPHISHING_ENABLED_ID, true);
		antispamEnabled = configTree.getBooleanOrDefault(ANTISPAM_ENABLED_ID, false);
		licenseServerUrl = configTree.getStringOrDefault(LICENSE_SERVER_ID, "");
		updateServerUrl = configTree.getStringOrDefault(UPDATE_SERVER_ID, "");
		feedbackUrl = configTree.getStringOrDefault(FEEDBACK_URL_ID, "");
		purchaseUrl = configTree.getStringOrDefault(PURCHASE_URL_ID, "");
		supportUrl = configTree.getStringOrDefault(SUPPORT_URL_ID, "");
		privacyUrl = configTree.getStringOrDefault(PRIVACY_URL_ID, "");
		termsUrl = configTree.getStringOrDefault(TERMS_URL_ID, "");
		premiumFeatureEnabled = configTree.getBooleanOrDefault(PREMIUM_FEATURE_ENABLED_ID, false);
		statisticsEnabled = configTree.getBooleanOrDefault(STATISTICS_ENABLED_ID, true);
		brandName = configTree.getStringOrDefault(BRAND_NAME_ID, "");
		partnerCode = configTree.getStringOrDefault(PARTNER_CODE_ID, "");
		campaignCode = configTree.getStringOrDefault(CAMPAIGN_CODE_ID, "");
		specialOfferEnabled = configTree.getBooleanOrDefault(SPECIAL_OFFER_ENABLED_ID, false);
		antitheftTileFlag = configTree.getBooleanOrDefault(ANTITHEFT_TILE_PREMIUM_ID, true);
		callFilterEnabled = configTree.getBooleanOrDefault(CALL_FILTER_ENABLED_ID, false);
		securityAuditEnabled = configTree.getBooleanOrDefault(SECURITY_AUDIT_ENABLED_ID, true);
		googlePlayEnabled = configTree.getBooleanOrDefault(GOOGLE_PLAY_ENABLED_ID, true);
		// The three benefit-level flags default to on, on and off.
		basicEnabled = configTree.getBooleanOrDefault(BASIC_BENEFITS_ENABLED_ID, true);
		advancedEnabled = configTree.getBooleanOrDefault(ADVANCED_BENEFITS_ENABLED_ID, true);
		extendedEnabled = configTree.getBooleanOrDefault(EXTENDED_BENEFITS_ENABLED_ID, false);
		activationInfoUrl = configTree.getStringOrDefault(ACTIVATION_INFO_URL_ID, "");
	}

	/**
	 * True only when remote features are allowed and enterprise mode holds; FeatureListProvider
	 * then adds the security module.
	 */
	public boolean isExtendedFeatureSet()
	{
		return remoteFeatureAllowed && isEnterpriseMode();
	}

	public boolean isEnterpriseMode()
	{
		// Either check is enough; with securityAuditAllowed false the result rests on the store
		// check alone.
		return isAuditCapable() || isNonAmazonStore();
	}

	public boolean isAuditCapable()
	{
		// Needs both the configuration flag and the push module's runtime check; MainModuleSetup
		// registers that push module under this same condition.
		return securityAuditAllowed && AmazonPushModule.isAdmAvailable();
	}

	public boolean isNonAmazonStore()
	{
		// The store name is lower-cased before the substring test, so the match ignores case, and
		// notificationsEnabled comes from the base class. Example: notificationsEnabled true and
		// store name "Example Store" gives true.
		return notificationsEnabled && !AppContext.get(ActivationCache.class).getStoreName().toLowerCase().contains("amazon");
	}

	/**
	 * Keys looked up in the configuration tree; they are opaque identifiers that must match the
	 * tree's keys exactly.
	 */
	private static final String CUSTOMER_TAG_ID					= "98e98de3-7745-4171-82ca-dd142ddebc7b";
	private static final String DEBUG_ENABLED_ID2				= "69987d53-e3e9-4c84-97ec-0a42d991b6e7";
	private static final String REMOTE_FEATURE_ALLOWED_ID		= "76351190-ec95-4018-a6b6-955d13a55d27";
	private static final String SECURITY_AUDIT_ALLOWED_ID 		= "2ed9b4b3-e2a3-4e99-814f-460675e37de5";
	private static final String ANTIVIRUS_ENABLED_ID			= "3c9babd6-8630-4a87-b6fb-0727cf46aef1";
	private static final String ANTITHEFT_ENABLED_ID			= "bd409cb8-caa5-4f3a-a512-f84092b64963";
	private static final String ANTIPHISHING_ENABLED_ID			= "b41126fa-053f-43d2-83a2-de786974b3f4";
	private static final String ANTISPAM_ENABLED_ID				= "5e7d06a9-153e-40d7-a083-8b33211cde65";
	private static final String LICENSE_SERVER_ID				= "a16b0e49-35d9-40cd-9e32-0fb6bc836c7c";
	private static final String UPDATE_SERVER_ID				= "a99bb3fc-ff67-4b62-acc7-cab094c49123";
	private static final String FEEDBACK_URL_ID					= "f5524d7a-1ba0-4ea9-82cc-0827959f5b8b";
	private static final String PURCHASE_URL_ID					= "ba850e61-e912-4e45-af2f-c6d937a27baf";
	private static final String SUPPORT_URL_ID					= "4ef0b1dc-17b0-4874-9a57-0bbc0aa5fb9d";
	private static final String PRIVACY_URL_ID					= "1ba0f305-c64a-41cf-90b5-4564b01a20a0";
	private static final String TERMS_URL_ID					= "b8513428-c9fd-4fd2-9e29-f5d260035add";
	private static final String PREMIUM_FEATURE_ENABLED_ID		= "5a6b6732-e2db-41c7-a5ec-40db420bd51c";
	private static final String STATISTICS_ENABLED_ID			= "f867b6f1-d899-4e17-8cf1-dfe6a9cbba29";
	private static final String BRAND_NAME_ID					= "3d031866-bd86-48e2-a905-d4ce49207bf8";
	private static final String PARTNER_CODE_ID					= "036a7484-aa37-497e-8e31-8b38b4f43ac7";
	private static final String CAMPAIGN_CODE_ID				= "1763de03-1fdc-4538-bd88-97e48f45d059";
	/**
	 * From here the keys are plain upper-case names instead of UUID-form strings, and they are
	 * looked up the same way.
	 */
	private static final String SPECIAL_OFFER_ENABLED_ID		= "SPECIAL_OFFER_ENABLED";
	private static final String ANTITHEFT_TILE_PREMIUM_ID		= "ANTITHEFT_TILE_PREMIUM";
	private static final String CALL_FILTER_ENABLED_ID			= "CALL_FILTER_ENABLED";
	private static final String SECURITY_AUDIT_ENABLED_ID		= "SECURITY_AUDIT_ENABLED";
	private static final String GOOGLE_PLAY_ENABLED_ID			= "GOOGLE_PLAY_ENABLED";
	private static final String BASIC_BENEFITS_ENABLED_ID		= "BASIC_BENEFITS_ENABLED";
	private static final String ADVANCED_BENEFITS_ENABLED_ID	= "ADVANCED_BENEFITS_ENABLED";
	private static final String EXTENDED_BENEFITS_ENABLED_ID	= "EXTENDED_BENEFITS_ENABLED";
	private static final String ACTIVATION_INFO_URL_ID		= "ACTIVATION_INFO_URL";
}
