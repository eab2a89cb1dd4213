package unnamed;

import android.view.View;
import android.widget.Button;

import java.util.List;

/**
 * Menu page for antivirus status. The three counts are cached because the results header depends
 * on all of them together.
 */
public class AntivirusStatusPage extends AbstractMenuFragment {

    private int threatCount;
    private int quarantineCount;
    private int whiteListCount;
    private View rootView;

    private SpinnerMenuItemAdapter<ScanLevel> levelSelector;

    private boolean obsolete = false;

    public AntivirusStatusPage() {
        setContentLayoutId(LayoutRes.antivirusStatus);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        Button berformScanButton = (Button) view.findViewById(IdRes.scanButton);
        berformScanButton.setOnClickListener(this);

        // Created with its value hidden; setLevel and setLevelSelector fill it later.
        createAccessItem(view.findViewById(IdRes.scanLevelItem), StringRes.scanLevelTitle, DrawableRes.scanLevelIcon, SettingsStore.getAccessRight(AntivirusSettings.SCANNER_LEVEL)).setValueVisible(false);

        createDisabledItem(view.findViewById(IdRes.resultsHeader), StringRes.resultsHeaderTitle);

        createDisabledItem(view.findViewById(IdRes.scanHeader), StringRes.scanHeaderTitle);


        createDisabledItem(view.findViewById(IdRes.toolsHeader), StringRes.toolsHeaderTitle);
        createIconItem(view.findViewById(IdRes.quarantineItem), StringRes.quarantineTitle, DrawableRes.quarantineIcon);
        createIconItem(view.findViewById(IdRes.whiteListItem), StringRes.whiteListTitle, DrawableRes.whiteListIcon);
        createIconItem(view.findViewById(IdRes.scanLogsItem), StringRes.scanLogsTitle, DrawableRes.scanLogsIcon);
        createIconItem(view.findViewById(IdRes.statusItem), StringRes.statusTitle, DrawableRes.statusIcon);
        createIconItem(view.findViewById(IdRes.unresolvedThreatsItem), StringRes.unresolvedThreatsTitle, DrawableRes.unresolvedThreatsIcon);
        createIconItem(view.findViewById(IdRes.settingsItem), StringRes.settingsTitle, DrawableRes.settingsIcon);


        // The status flag item requires ADMIN rights.
        createMenuItem(view.findViewById(IdRes.statusFlagItem), StringRes.statusFlagTitle, DrawableRes.statusFlagIcon, true, AccessRight.ADMIN);
        // Kept as the anchor view for the level spinner, so bindViews must run before
        // setLevelSelector.
        rootView = view;
    }

    /**
     * Builds a new adapter on every call. saveState destroys it, so this has to be called again
     * after a save.
     */
    public void setLevelSelector(ScanLevel selectedLevel, SelectionListener<ScanLevel> listener) {
        levelSelector = new SpinnerMenuItemAdapter<ScanLevel>();
        levelSelector.bindToMenuItem(findToggleItem(IdRes.scanLevelItem), StringRes.scanLevelTitle, ScanLevels.getLevels(), selectedLevel,
                rootView);
        levelSelector.setSelectionListener(listener);
    }

    public void setLevel(ScanLevel ack) {
        findToggleItem(IdRes.scanLevelItem).setValueRes(ack.getNameId());
    }

    public void setStatusFlag(boolean locked) {
        findToggleItem(IdRes.statusFlagItem).setValueRes(locked ? StringRes.statusFlagOnText : StringRes.statusFlagOffText);
    }

    private BaseMenuItem whiteListItem() {
        return findToggleItem(IdRes.whiteListItem);
    }

    private BaseMenuItem logsItem() {
        return findToggleItem(IdRes.scanLogsItem);
    }

    private BaseMenuItem quarantineItem() {
        return findToggleItem(IdRes.quarantineItem);
    }

    private BaseMenuItem threatItem() {
        return findToggleItem(IdRes.unresolvedThreatsItem);
    }

    public BaseMenuItem getStatusFragment() {
        return findToggleItem(IdRes.statusItem);
    }

    /**
     * The flag is inverted and stored, so updateStatusIcon can show SECURITY_RISK for an obsolete
     * status.
     */
    public void setStatusText(String status, boolean notObsolete) {
        BaseMenuItem item = getStatusFragment();
        item.setValueText(status);

        obsolete = !notObsolete;
        updateStatusIcon();
    }

    private void updateStatusIcon() {
        BaseMenuItem item = getStatusFragment();
        item.setStatus(obsolete ? MenuItemStatus.SECURITY_RISK : MenuItemStatus.NORMAL);
    }

    public void setLogCount(int count) {
        BaseMenuItem item = logsItem();
        item.setValueText(
                ResourceUtils.getStringOrZero(StringRes.noScanLogsText, StringRes.scanLogCountText, count));
    }

    /**
     * The count is cached before refreshVisibility so the header sees the new value. At zero the
     * item is hidden and its text left unchanged.
     */
    public void setQuarantineCount(int count) {
        BaseMenuItem item = quarantineItem();
        quarantineCount = count;

        refreshVisibility();

        item.setVisible(count != 0);
        if (count != 0) {
            String quarantineResultText = ResourceUtils.getFormattedString(StringRes.itemCountText, count);
            item.setStatus(MenuItemStatus.NORMAL);
            item.setValueText(quarantineResultText);
        }
    }

    /**
     * Same pattern as setQuarantineCount.
     */
    public void setWhiteListCount(int count) {
        BaseMenuItem item = whiteListItem();
        whiteListCount = count;

        refreshVisibility();

        item.setVisible(count != 0);
        if (count != 0) {
            String whiteListResultText = ResourceUtils.getFormattedString(StringRes.whiteListCountText, count);
            item.setStatus(MenuItemStatus.NORMAL);
            item.setValueText(whiteListResultText);
        }
    }

    private void refreshVisibility() {
        // The header shows if any count is positive. For example, threats 0, white list 0 and
        // quarantine 2 gives a visible header.
        boolean s = this.threatCount > 0 || this.whiteListCount > 0 || this.quarantineCount > 0;
        findMenuItem(IdRes.resultsHeader).setVisible(s);
    }

    @Override
    public void saveState(StateWriter<ArgumentKey> stateToSave) {
        if (levelSelector != null) {
            levelSelector.destroy();
            levelSelector = null;
        }
        super.saveState(stateToSave);
    }

    /**
     * Needs a non-null list. The size drives visibility, and the list's contents set the status
     * indicator.
     */
    public void setThreatCount(List<ThreatItem> threats) {
        BaseMenuItem item = threatItem();
        threatCount = threats.size();
        refreshVisibility();
        item.setVisible(threatCount != 0);
        if (threatCount != 0) {
            item.setStatus(ThreatViewHelper.getScanResultIndicator(threats));
            item.setValueText(ResourceUtils.getFormattedString(StringRes.itemCountText, threats.size()));
        }
    }
}
