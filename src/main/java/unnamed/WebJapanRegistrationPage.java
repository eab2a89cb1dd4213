/*
 * Registration page that builds its form from a dedicated attributes layout. After the base
 * handling of received attributes, it hides the country row and the other-info text and shows the
 * info block.
 */
package unnamed;

import java.util.List;

public class WebJapanRegistrationPage extends RegisterLicensePage
{
	@Override
	protected RegistrationForm createForm()
	{
		return new RegistrationAttributesView(com.quanorix.ems.R.layout.ems_web_japan_activation_page_registration_attributes);
	}

	@Override
	public void onAttributesReceived(List<AttributeRule> attributes)
	{
		// These visibility settings come after super, so they are applied after the base handling.
		super.onAttributesReceived(attributes);

		((RegistrationAttributesView) getForm()).setActivationCountryVisible(false);
		((RegistrationAttributesView) getForm()).setOtherInfoVisible(false);
		((RegistrationAttributesView) getForm()).setInfoTextVisible(true);
	}
}
