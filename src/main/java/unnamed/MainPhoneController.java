/*
 * Builds the home dashboard. buildTiles adds one tile per module enabled in the current config,
 * and attachFragment can attach a special-offer banner to the content view. The offer module is
 * created only when ActivationCache.isEnabled() is false and the config enables special offers, so
 * the license-change and destroy paths check it for null. A status-event handler refreshes the
 * branding, and onBuyClicked navigates to the buy page with the BUY source.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName("MainPhoneScreen")
public class MainPhoneController extends DashboardPage {

	/**
	 * Content view for this controller
	 */
	private final PremiumFooterBrandingView homeContent = new PremiumFooterBrandingView();

	/**
	 * Stays null unless attachFragment creates it.
	 */
	private SpecialOfferModule statusPanel;

	@Override
	public void attachFragment(TileGridFragment controllersContainer) {
		super.attachFragment(controllersContainer);

		if (!ActivationCache.isEnabled() && EmsConfig.getCurrent().specialOfferEnabled) {
			statusPanel = new SpecialOfferModule();
			// The banner is attached to the root view of homeContent before the offer is loaded.
			statusPanel.getBanner().attachTo(homeContent.getRootView());
			statusPanel.loadOffer();
		}
	}

	/**
	 * Tiles are added in this fixed order. Every tile except the security report depends on a
	 * condition, and the last argument is false, true or a config value, depending on the tile.
	 */
	@Override
	protected void buildTiles() {
		// add pages

		if (EmsConfig.getCurrent().antivirusEnabled) {
			addTile(PageModules.ModuleId.ANTIVIRUS, ScanSettingKeys.levelKey, R.id.tile_antivirus,
					R.string.tile_antivirus, R.drawable.tile_icon_antivirus, false);
		}

		if (EmsConfig.getCurrent().antitheftEnabled) {
			addTile(PageModules.ModuleId.ANTITHEFT, StatusEvents.ANTITHEFT_STATUS, R.id.tile_antitheft,
					R.string.tile_antitheft, R.drawable.tile_icon_antitheft, EmsConfig.getCurrent().antitheftTileFlag);
		}

		if (EmsConfig.getCurrent().antiphishingEnabled) {
			addTile(PageModules.ModuleId.ANTIPHISHING, ConfigKeys.ANTIPHISHING_STATUS, R.id.tile_antiphishing,
					R.string.tile_antiphishing, R.drawable.tile_icon_antiphishing, true);
		}

		// The antispam tile needs the feature flag check and either antispam or call filtering to
		// be enabled.
		if (FeatureFlags2.isThirdFlagSet()) {
			if (EmsConfig.getCurrent().antispamEnabled || EmsConfig.getCurrent().callFilterEnabled) {
				addTile(PageModules.ModuleId.ANTISPAM, OptionSettings.itemKey, R.id.tile_antispam, R.string.tile_antispam,
						R.drawable.tile_icon_antispam, true);
			}
		}

		// Device Audit

		if (EmsConfig.getCurrent().securityAuditEnabled) {
			addTile(PageModules.ModuleId.SECURITY_AUDIT, SecurityAuditStatusSettings.securityAuditStatus,
					R.id.tile_device_management, R.string.tile_security_audit, R.drawable.tile_icon_device_management, true);
		}

		addTile(PageModules.ModuleId.SECURITY_REPORT, ListSettings.itemSetting, R.id.tile_settings,
				R.string.tile_security_report, R.drawable.tile_icon_security_report, false);

		// more
		if (ActivationCache.isEnabled()) {
			// The more tile is added only when ActivationCache.isEnabled() is true, and it has no
			// status key.
			addTile(PageModules.ModuleId.MORE, null, R.id.tile_more, R.string.tile_more, R.drawable.tile_icon_more, false);
		}
	}

	@Override
	public TileGridFragment getContentFragment() {
		return homeContent;
	}

	public void onBuyClicked() {
		navigate(GuiModuleNavigationPath.create(BuyLicensePage.class, BuyLicensePage.createArguments(PurchaseSource.BUY)));
	}

	/**
	 * Reached through the Handler annotation for the StatusEvents key. The argument is unused, and
	 * only the branding is refreshed.
	 */
	@Handler(declaredIn = StatusEvents.class, key = "${277}")
	private void refreshOnCustomPackage(CustomizationSettings customPurchaseResource) {
		homeContent.refreshBranding();
	}

	@Override
	public void onLicenseCategoryChanged(LicenseCategory offerType) {
		super.onLicenseCategoryChanged(offerType);

		if (statusPanel != null) {
			statusPanel.onOfferEvent(offerType);
		}
	}

	@Override
	protected void onDestroy() {
		// The offer module is released before the parent's destroy runs.
		if (statusPanel != null) {
			statusPanel.onDestroy();
		}

		super.onDestroy();
	}

}
