/*
 * Registration form on a caller-given layout that adds three optional areas: a country row, an
 * other-info text and an info text block. bindViews looks them up after the base form binds, and
 * each setter changes only the visibility of one area, so the setters need bindViews to have run.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RegistrationAttributesView extends RegistrationForm
{
	private LinearLayout activationCountry;
	private TextView activationOtherInfo;
	private LinearLayout infoText;

	public RegistrationAttributesView(int contentLayoutId)
	{
		super(contentLayoutId);
	}

	@Override
	public void bindViews(View rootView)
	{
		super.bindViews(rootView);
		activationCountry = (LinearLayout) rootView.findViewById(com.quanorix.ems.R.id.activation_country);
		activationOtherInfo = (TextView) rootView.findViewById(com.quanorix.ems.R.id.activation_other_info);
		infoText = (LinearLayout) rootView.findViewById(com.quanorix.ems.R.id.info_text);
	}

	public void setActivationCountryVisible(boolean visible)
	{
		ViewUtils.setVisible(activationCountry, visible);
	}

	public void setOtherInfoVisible(boolean visible)
	{
		ViewUtils.setVisible(activationOtherInfo, visible);
	}

	public void setInfoTextVisible(boolean visible)
	{
		ViewUtils.setVisible(infoText, visible);
	}
}
