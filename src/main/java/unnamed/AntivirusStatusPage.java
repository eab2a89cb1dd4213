/*
 * Presents the antivirus main menu: the scan level row, the scan and results headers, the tool
 * entries and the status flag row, all created in bindViews. Callers push values in through the
 * setters. The count setters store their counts in fields so that refreshVisibility shows the
 * results header only while threats, quarantine or white list is non-zero. setLevelSelector builds
 * the scan-level spinner on demand, anchored to the root view saved at the end of bindViews, and
 * saveState releases it.
 */
package unnamed;

import com.quanorix.ems.R;
import unnamed.ScanLevels.ScanLevel;
import android.view.View;
import android.widget.Button;

import java.util.List;

public class AntivirusStatusPage extends AbstractMenuFragment {

    private int threatCount;
    private int quarantineCount;
    private int whiteListCount;
    /**
     * Kept from bindViews so setLevelSelector can anchor the spinner; it stays null until
     * bindViews has run.
     */
    private View rootView;

    private SpinnerMenuItemAdapter<ScanLevel> levelSelector;

    /**
     * True when the last status text was reported as out of date; it decides the status row's
     * icon.
     */
    private boolean obsolete = false;

    public AntivirusStatusPage() {
        setContentLayoutId(R.layout.antivirusStatus);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        Button berformScanButton = (Button) view.findViewById(R.id.L);
        // The page itself receives this button's clicks.
        berformScanButton.setOnClickListener(this);

        // The scan level row takes the access right configured for SCANNER_LEVEL. Its value is
        // hidden at first and later filled in by setLevel.
        createAccessItem(view.findViewById(R.id.O), R.string.scanLevelTitle, R.drawable.scanLevelIcon, Settings3.getAccessRight(AntivirusSettings.SCANNER_LEVEL)).setValueVisible(false);

        createDisabledItem(view.findViewById(R.id.resultsHeader), R.string.resultsHeaderTitle);

        createDisabledItem(view.findViewById(R.id.ae), R.string.scanHeaderTitle);


        createDisabledItem(view.findViewById(R.id.toolsHeader), R.string.toolsHeaderTitle);
        createIconItem(view.findViewById(R.id.ar), R.string.quarantineTitle, R.drawable.quarantineIcon);
        createIconItem(view.findViewById(R.id.at), R.string.whiteListTitle, R.drawable.whiteListIcon);
        createIconItem(view.findViewById(R.id.B), R.string.scanLogsTitle, R.drawable.scanLogsIcon);
        createIconItem(view.findViewById(R.id.as), R.string.statusTitle, R.drawable.statusIcon);
        createIconItem(view.findViewById(R.id.H), R.string.unresolvedThreatsTitle, R.drawable.unresolvedThreatsIcon);
        createIconItem(view.findViewById(R.id.settings_antivirus), R.string.settingsTitle, R.drawable.settingsIcon);


        // The status flag row requires ADMIN, and its text comes from setStatusFlag.
        createMenuItem(view.findViewById(R.id.b), R.string.statusFlagTitle, R.drawable.statusFlagIcon, true, AccessRight.ADMIN);
        rootView = view;
    }

    public void setLevelSelector(ScanLevel selectedLevel, SelectableListFragment.SelectionListener<ScanLevel> listener) {
        levelSelector = new SpinnerMenuItemAdapter<ScanLevel>();
        // Binds the levels from ScanLevels.getLevels with the given level preselected, and uses
        // rootView, so bindViews must have run first.
        levelSelector.bindToMenuItem(findToggleItem(R.id.O), R.string.scanLevelTitle, ScanLevels.getLevels(), selectedLevel,
                rootView);
        levelSelector.setOnDismissListener(listener);
    }

    public void setLevel(ScanLevel ack) {
        findToggleItem(R.id.O).setValueRes(ack.getNameId());
    }

    public void setStatusFlag(boolean locked) {
        findToggleItem(R.id.b).setValueRes(locked ? R.string.statusFlagOnText : R.string.statusFlagOffText);
    }

    private BaseMenuItem whiteListItem() {
        return findToggleItem(R.id.at);
    }

    private BaseMenuItem logsItem() {
        return findToggleItem(R.id.B);
    }

    private BaseMenuItem quarantineItem() {
        return findToggleItem(R.id.ar);
    }

    private BaseMenuItem threatItem() {
        return findToggleItem(R.id.H);
    }

    public BaseMenuItem getStatusFragment() {
        return findToggleItem(R.id.as);
    }

    public void setStatusText(String status, boolean notObsolete) {
        BaseMenuItem item = getStatusFragment();
        item.setValueText(status);

        // notObsolete is inverted here, so passing false marks the status as out of date and turns
        // the row to SECURITY_RISK.
        obsolete = !notObsolete;
        updateStatusIcon();
    }

    private void updateStatusIcon() {
        BaseMenuItem item = getStatusFragment();
        item.setStatus(obsolete ? BaseMenuItem.MenuItemStatus.SECURITY_RISK : BaseMenuItem.MenuItemStatus.NORMAL);
    }

    public void setLogCount(int count) {
        BaseMenuItem item = logsItem();
        // Passes both the no-logs text and the count text along with the count, and ResourceText
        // chooses between them.
        item.setValueText(
                ResourceText.getStringOrZero(R.string.noScanLogsText, R.string.scanLogCountText, count));
    }

    public void setQuarantineCount(int count) {
        BaseMenuItem item = quarantineItem();
        quarantineCount = count;

        // The field must be updated before refreshVisibility, because it reads all three counts.
        refreshVisibility();

        // A zero count hides the row and leaves its old text in place. For example, a count of 2
        // shows the row with itemCountText formatted with 2.
        item.setVisible(count != 0);
        if (count != 0) {
            String quarantineResultText = ResourceText.getFormattedString(R.string.itemCountText, count);
            item.setStatus(BaseMenuItem.MenuItemStatus.NORMAL);
            item.setValueText(quarantineResultText);
        }
    }

    public void setWhiteListCount(int count) {
        BaseMenuItem item = whiteListItem();
        whiteListCount = count;

        // Same order as the quarantine setter: store the count, refresh the header, then show or
        // hide the row.
        refreshVisibility();

        item.setVisible(count != 0);
        if (count != 0) {
            String whiteListResultText = ResourceText.getFormattedString(R.string.whiteListCountText, count);
            item.setStatus(BaseMenuItem.MenuItemStatus.NORMAL);
            item.setValueText(whiteListResultText);
        }
    }

    private void refreshVisibility() {
        // For example, threats 0, white list 0 and quarantine 1 shows the header, while all three
        // at zero hide it.
        boolean s = this.threatCount > 0 || this.whiteListCount > 0 || this.quarantineCount > 0;
        findMenuItem(R.id.resultsHeader).setVisible(s);
    }

    @Override
    public void saveState(StateWriter<ArgumentKey> stateToSave) {
        // The spinner is released and dropped before state is saved, so setLevelSelector must be
        // called again to rebuild it.
        if (levelSelector != null) {
            levelSelector.release();
            levelSelector = null;
        }
        super.saveState(stateToSave);
    }

    public void setThreatCount(List<ThreatItem> threats) {
        BaseMenuItem item = threatItem();
        // threats must be non-null. Its size is cached for refreshVisibility.
        threatCount = threats.size();
        refreshVisibility();
        item.setVisible(threatCount != 0);
        if (threatCount != 0) {
            // The row status is derived from the threat list itself, not from the count.
            item.setStatus(ThreatViewHelper.getScanResultIndicator(threats));
            item.setValueText(ResourceText.getFormattedString(R.string.itemCountText, threats.size()));
        }
    }
}
