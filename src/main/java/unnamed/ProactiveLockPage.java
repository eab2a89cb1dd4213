/*
 * Lock page for proactive protection with a body text and contact-owner and try-again buttons
 * whose clicks go to this fragment. A blank setBodyMessage keeps the current text, and the contact
 * button can be hidden.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanorix.ems.R;

public class ProactiveLockPage extends BaseContentFragment {
	private TextView bodyTextView;
	private Button contactOwnerButton;

	public ProactiveLockPage() {
		setContentLayoutId(R.layout.proactive_protection_lock_page);
	}

	@Override
	public void bindViews(View root) {
		super.bindViews(root);
		bodyTextView = (TextView) root.findViewById(R.id.body_text);
		contactOwnerButton = (Button) root.findViewById(R.id.contact_owner_button);
		contactOwnerButton.setOnClickListener(this);

		Button tryAgainButton = (Button) root.findViewById(R.id.try_again_button);
		tryAgainButton.setOnClickListener(this);
	}

	public void setBodyMessage(String bodyText) {
		// A blank message leaves the current body unchanged.
		if (!StringUtils.isBlank(bodyText)) {
			bodyTextView.setText(bodyText);
		}
	}

	public void hideContactOwnerButton() {
		contactOwnerButton.setVisibility(View.GONE);
	}
}
