/*
 * Adds a special-offer banner to the notification center page. The module is created with the
 * page, its banner is bound to the controller's root view after the inherited setup, and the offer
 * is loaded. License category changes are forwarded to the module, and cleanUp destroys it before
 * the parent cleanup runs. QuickActionsPage serves as the empty-state page.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

public class StatusPage2 extends NotificationCenterController {

	private final SpecialOfferModule specialOfferModule = new SpecialOfferModule();

	@Override
	public void attachPage(PageFragment pageFragment) {
		super.attachPage(pageFragment);

		specialOfferModule.getBanner().bindViews(getController().getRootView());
		specialOfferModule.loadOffer();
	}

	@Override
	protected void cleanUp() {
		specialOfferModule.destroy();
		super.cleanUp();
	}

	@Override
	public Class<?> getEmptyStatePage() {
		return QuickActionsPage.class;
	}

	@Override
	public void onLicenseCategoryChanged(LicenseCategory offerType) {
		super.onLicenseCategoryChanged(offerType);

		if (specialOfferModule != null) {
			specialOfferModule.onOfferEvent(offerType);
		}
	}
}
