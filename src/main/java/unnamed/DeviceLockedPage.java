/*
 * Lock-screen page that shows why the device is locked and offers contact-owner, emergency-call
 * and OK buttons, with every click routed to this fragment. showReason fills the subtitle and body
 * from LockReasonTexts, and setBodyMessage can then replace the body with custom text.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanorix.ems.R;

public class DeviceLockedPage extends BaseContentFragment {
    private TextView headerSubtitleView;
    private TextView bodyTextView;
    private Button contactOwnerButton;

    public DeviceLockedPage() {
	setContentLayoutId(R.layout.device_locked_page);
    }

    @Override
    public void bindViews(View root) {
	super.bindViews(root);

	headerSubtitleView = (TextView) root.findViewById(R.id.header_subtitle);
	bodyTextView = (TextView) root.findViewById(R.id.body_text);

	contactOwnerButton = (Button) root.findViewById(R.id.contact_owner_button);
	contactOwnerButton.setOnClickListener(this);

	Button emergencyCallButton = (Button) root.findViewById(R.id.emergency_button);
	emergencyCallButton.setOnClickListener(this);

	Button okButton = (Button) root.findViewById(R.id.ok_button);
	okButton.setOnClickListener(this);
    }

    public void showReason(int lockReason) {
	headerSubtitleView.setText(LockReasonTexts.getReasonTitle(lockReason));
	bodyTextView.setText(LockReasonTexts.getReasonBody(lockReason));
    }

    public void setBodyMessage(String bodyText) {
	// A blank message leaves the body set by showReason in place, so call showReason first and
	// this method afterwards.
	if (!StringUtils.isBlank(bodyText)) {
	    bodyTextView.setText(bodyText);
	}
    }

    public void hideContactOwnerButton() {
	contactOwnerButton.setVisibility(View.GONE);
    }

}
