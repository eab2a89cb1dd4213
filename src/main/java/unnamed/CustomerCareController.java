/*
 * Handles the Customer Care page in enterprise mode. It builds a CustomerCareMenu and routes the
 * menu's clicks: the form item opens the ticket form, and the phone and e-mail items use the
 * partner values from PackageResources.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

/**
 * Customer Care controller, implementation is switched according to enterprise mode in global EMSConfig
 */
public class CustomerCareController extends SharedController {
	@Override
	public SupportLinksPage createContentPage() {
		return new CustomerCareMenu();
	}

	@Override
	public void attachPage(final PageFragment pageFrame) {
		super.attachPage(pageFrame);
		setHelpUrl(HelpUrls.customerCareUrl);
	}

	@Override
	public void onItemClick(final int senderId) {
		if (senderId == R.id.customer_care_form) {
			openPageClass(CustomerCareForm.class);
		} else if (senderId == R.id.customer_care_support_phone_number) {
			// Dispatches the partner phone number under the name-setting action.
			CommandBus.dispatch(SettingActions.nameSetting, PackageResources.getValues().phoneNumber.getValue());
		} else if (senderId == R.id.customer_care_support_email) {
			NavigationHelper.sendEmail(PackageResources.getValues().emailAddress.getValue(), "", "", "");
		} else {
			super.onItemClick(senderId);
		}
	}
}
