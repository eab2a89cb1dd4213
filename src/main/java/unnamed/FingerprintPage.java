/*
 * Unlock page section that shows a fingerprint prompt with a status icon and status text, plus a
 * use-password button whose clicks go to this fragment. The layout id comes from the constructor,
 * so that layout must contain the fingerprint layout, status text, status icon and password button
 * ids.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorix.ems.R;

public class FingerprintPage extends BaseContentFragment {

    private LinearLayout fingerprintLayout;
    private ImageView statusIconView;
    private TextView statusTextView;

    public FingerprintPage(int layoutId) {
	setContentLayoutId(layoutId);
    }

    private void setupViews(View root) {
	setView(root);
    }

    @Override
    public void bindViews(View root) {
	super.bindViews(root);

	setupViews(root);

	fingerprintLayout = (LinearLayout) root.findViewById(R.id.fingerprint_layout);

	View passwordButton = root.findViewById(R.id.use_password_button);
	passwordButton.setOnClickListener(this);

	statusTextView = (TextView) root.findViewById(R.id.status_text);

	statusIconView = (ImageView) root.findViewById(R.id.status_fingerprint_icon);

	// Each bind starts in the touch-the-sensor state, and later showStatus calls replace it.
	showStatus(R.string.fingerprint_touch_sensor, R.drawable.ic_fingerprint);
    }

    public void setFingerprintVisible(boolean visible) {
	ViewUtils.setVisible(fingerprintLayout, visible);
    }

    public void showStatus(int textId, int iconId) {
	setStatusText(textId);
	setStatusIcon(iconId);
    }

    private void setStatusIcon(int resId) {
	statusIconView.setImageDrawable(null);
	statusIconView.setImageDrawable(ResourceText.getDrawable(resId));
    }

    private void setStatusText(int resId) {
	statusTextView.setText(ResourceText.getString(resId));
    }

}
