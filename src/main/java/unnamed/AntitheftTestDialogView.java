/*
 * Dialog content that shows the user name inside the portal-test description, together with a
 * countdown of the time left.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

public class AntitheftTestDialogView extends CardScreen {
    private TextView countdownText;
    private TextView bodyText;

    public AntitheftTestDialogView() {
        setContentLayoutId(R.layout.antitheft_dialog_portal_test);
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);

        countdownText = (TextView) root.findViewById(R.id.dialog_countdown);
        bodyText = (TextView) root.findViewById(R.id.dialog_body);
    }

    public void setCountdown(long duration) {
        // Adds 999 ms before formatting, so 59001 ms is formatted as 60000 and 0 ms is formatted
        // as 999.
        countdownText.setText(DateFormatter.formatDurationWithDays(duration + 1000L - 1L));
    }

    public void setUserName(String userName) {
        this.bodyText.setText(StringUtils.format(ResourceText.getString(R.string.web_portal_antitheft_test_description), userName));
    }

}
