/*
 * Key activation page that, after the base page attaches, sets the presenter's info text to the
 * key page description string.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

public class KeyActivationDescriptionPage extends KeyActivationPage
{
	@Override
	public void attachPage(PageFragment pageFrame)
	{
		super.attachPage(pageFrame);
		getPresenter().setInfoText(ResourceText.getString(com.quanorix.ems.R.string.activation_key_page_description));
	}
}
