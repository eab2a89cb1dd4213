/*
 * Activation-types view with its own layout and two bottom text lines found under contentView.
 * Each public setter goes through bindInfoText, which makes its line visible, routes its clicks to
 * this view and fills it from a string resource. The setters rely on bindViews having set the
 * fields.
 */
package unnamed;

import unnamed.ActivationTypesPage.ActivationTypesView;

import android.view.View;
import android.widget.TextView;

public class MegafonActivationView extends ActivationTypesView
{
	private TextView bottomInfoText;
	private TextView secondaryInfoText;

	@Override
	protected int getLayoutId()
	{
		return com.quanorix.ems.R.layout.activation_page_activation_types_megafon;
	}

	@Override
	public void bindViews(View rootView)
	{
		super.bindViews(rootView);

		bottomInfoText = (TextView) contentView.findViewById(com.quanorix.ems.R.id.bottom_info_text);
		secondaryInfoText = (TextView) contentView.findViewById(com.quanorix.ems.R.id.bottom_info_text2);
	}

	public void setBottomInfoText(int stringId)
	{
		bindInfoText(bottomInfoText, stringId);
	}

	public void setSecondaryInfoText(int stringId)
	{
		bindInfoText(secondaryInfoText, stringId);
	}

	/**
	 * Visibility and the click listener are set each time text is bound, so a line hidden by the
	 * layout appears once it gets text.
	 */
	private void bindInfoText(TextView textView, int stringId)
	{
		ViewUtils.setVisible(textView, true);
		textView.setOnClickListener(this);
		ViewUtils2.setTextFromResource(textView, stringId);
	}
}
