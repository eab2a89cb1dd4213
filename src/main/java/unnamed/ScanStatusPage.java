/*
 * Shows the scan status screen: one status row, plus an action button whose text and enabled state
 * follow setScanInProgress. setStatusText stores whether the status is out of date and updates the
 * row's status. That status is ATTENTION_REQUIRED here, rather than the SECURITY_RISK used on the
 * antivirus status page.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.Button;

public class ScanStatusPage extends AbstractMenuFragment {

    private Button actionButton;
    private boolean obsolete = false;

    public ScanStatusPage() {
        setContentLayoutId(R.layout.scanStatus);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        actionButton = (Button) view.findViewById(R.id.L);
        actionButton.setOnClickListener(this);
        createIconItem(view.findViewById(R.id.as), R.string.statusTitle, R.drawable.statusIcon);
    }

    public BaseMenuItem getStatusFragment() {
        return findToggleItem(R.id.as);
    }

    public void setStatusText(String status, boolean notObsolete) {
        BaseMenuItem item = getStatusFragment();
        item.setValueText(status);
        // Passing false for notObsolete marks the status as out of date.
        obsolete = !notObsolete;
        updateStatusIcon();
    }

    private void updateStatusIcon() {
        BaseMenuItem item = getStatusFragment();
        item.setStatus(obsolete ? BaseMenuItem.MenuItemStatus.ATTENTION_REQUIRED : BaseMenuItem.MenuItemStatus.NORMAL);
    }

    public void setScanInProgress(boolean scanInProgress) {
        actionButton.setText(scanInProgress ? R.string.scanningText : R.string.scanNowText);
        // The button is disabled while a scan runs, so it cannot start a second scan.
        actionButton.setEnabled(!scanInProgress);
    }
}
