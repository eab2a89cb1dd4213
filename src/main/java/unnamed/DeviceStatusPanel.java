/*
 * Fragment with a fixed layout that shows or hides a status text together with a device name;
 * bindViews must run first, as it looks up the views the other methods use.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

/**
 * Simple fragment that can display a status text and the device's name.
 */
public class DeviceStatusPanel extends BaseContentFragment {

    public DeviceStatusPanel() {
        setContentLayoutId(R.layout.device_status_panel);
    }

    private TextView titleView;
    private TextView statusTextView;
    private TextView deviceNameView;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        titleView = (TextView) view.findViewById(R.id.status_title);
        statusTextView = (TextView) view.findViewById(R.id.status_text);
        deviceNameView = (TextView) view.findViewById(R.id.device_name);
    }

    /**
     * Both views are made visible again, and the status text gets this fragment as its click
     * listener, so taps on it reach the fragment's click handling.
     */
    public void showStatus(int statusTextId, String deviceNameValue) {
        statusTextView.setVisibility(View.VISIBLE);
        ViewUtils2.setTextFromResource(statusTextView, statusTextId);
        statusTextView.setOnClickListener(this);
        deviceNameView.setVisibility(View.VISIBLE);
        deviceNameView.setText(deviceNameValue);
    }

    public void hideStatus() {
        // Only visibility changes; the text and click listener stay, so a later showStatus simply
        // reveals the views again.
        statusTextView.setVisibility(View.GONE);
        deviceNameView.setVisibility(View.GONE);
    }
}
