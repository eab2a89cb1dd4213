/*
 * Key activation page that, once attached, replaces the presenter's info text with the renewal
 * page description string.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

public class RenewActivationDescriptionPage extends KeyActivationPage
{
	@Override
	public void attachPage(PageFragment pageFrame)
	{
		super.attachPage(pageFrame);
		getPresenter().setInfoText(ResourceText.getString(com.quanorix.ems.R.string.activation_renew_page_description));
	}
}
