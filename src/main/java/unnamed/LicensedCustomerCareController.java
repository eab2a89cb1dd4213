/*
 * Handles the Customer Care page outside enterprise mode. It shows a LicenseProblemsMenu and
 * routes its clicks: the phone item dispatches the license server URL, and the e-mail item sends
 * mail to the update server URL.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class LicensedCustomerCareController extends SharedController {
	@Override
	public SupportLinksPage createContentPage() {
		return createMenu();
	}

	public LicenseProblemsMenu createMenu() {
		return new LicenseProblemsMenu();
	}

	@Override
	public void attachPage(final PageFragment pageFrame) {
		// After the base attach, each item is shown only when its EmsConfig value is non-blank.
		// The casts expect getSharedController to return the LicenseProblemsMenu built by
		// createMenu.
		super.attachPage(pageFrame);
		setHelpUrl(HelpUrls.customerCareUrl);

		((LicenseProblemsMenu) getSharedController()).setPhoneVisible(
				!StringUtils.isBlank(EmsConfig.getCurrent().licenseServerUrl));
		((LicenseProblemsMenu) getSharedController()).setEmailVisible(
				!StringUtils.isBlank(EmsConfig.getCurrent().updateServerUrl));
	}

	@Override
	public void onItemClick(final int senderId) {
		if (senderId == R.id.customer_care_form) {
			openPageClass(CustomerCareForm.class);
		} else if (senderId == R.id.customer_care_support_phone_number) {
			CommandBus.dispatch(SettingActions.nameSetting, EmsConfig.getCurrent().licenseServerUrl);
		} else if (senderId == R.id.customer_care_support_email) {
			NavigationHelper.sendEmail(EmsConfig.getCurrent().updateServerUrl, "", "", "");
		} else {
			super.onItemClick(senderId);
		}
	}
}
