/*
 * Activation-types view with an extra bottom text line. Setting that line makes it visible and
 * fills it with link text whose clicks go to the given listener.
 */
package unnamed;

import unnamed.ActivationTypesPage.ActivationTypesView;

import android.view.View;
import android.widget.TextView;

public class BottomInfoView extends ActivationTypesView
{
	private TextView bottomInfoText;

	@Override
	public void bindViews(View rootView)
	{
		super.bindViews(rootView);
		// Looked up under contentView rather than the rootView argument.
		bottomInfoText = (TextView) contentView.findViewById(com.quanorix.ems.R.id.bottom_info_text);
	}

	public void setBottomInfo(int stringId, TextUtil.LinkClickListener linkListener)
	{
		ViewUtils.setVisible(bottomInfoText, true);
		ViewUtils2.setLinkText(bottomInfoText, stringId, linkListener);
	}
}
