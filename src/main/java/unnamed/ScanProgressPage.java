/*
 * Runs the scan progress screen around one scanState value: 1 running, 2 paused, 3 finished, 0
 * leaves through navigateToStart, and -1 before any status is known. setScannerStatus is the only
 * place that changes it. On a change it tells the ScanStatusFragment model and rebuilds the
 * toolbar and action buttons. Status comes from CommandBus queries on attach and when a scan
 * starts again, and from progress and in-progress handlers while the page is shown. After a
 * finish, selected threats can be resolved; when none remain, the report is reset and
 * navigateToStart runs, which subclasses can override.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

/**
 * Scan progress screen
 */
public class ScanProgressPage extends UnresolvedThreatsBasePage<ThreatItem> {

    /**
     * Navigation path that opens this page class directly.
     */
    public static final GuiModuleNavigationPath navigationPath = GuiModuleNavigationPath.create(ScanProgressPage.class);

    private static final PageButton pauseCommand = PageButtons.create(0, R.string.scan_pause);
    private static final PageButton resumeCommand = PageButtons.create(0, R.string.scan_resume);
    private static final PageButton cancelCommand = PageButtons.create(0, R.string.scan_stop);
    /**
     * Header text, restored from PARAM_1 or set from the running scan's type title.
     */
    private String scanTarget;
    // scanner status: 1 running, 2 paused, 3 finished
    private int scanState = -1;
    /**
     * Set for remote scans, which hide the pause and stop controls.
     */
    private boolean remoteScan = false;

    @Override
    public BaseContentFragment getController() {
        return getModel();
    }

    @Override
    public BaseController getFragment() {
        return getModel();
    }

    @Override
    public ThreatListBaseFragment getDataSource() {
        return getModel();
    }

    /** {@inheritDoc} */
    @Override
    protected ThreatListBaseFragment createDataSource() {
        // getModel casts the base data source to ScanStatusFragment, so this factory and any
        // override of it must return one.
        return consumeRestoreFlag();
    }

    protected ScanStatusFragment consumeRestoreFlag() {
        return new ScanStatusFragment();
    }

    public ScanStatusFragment getModel() {
        return (ScanStatusFragment) super.getDataSource();
    }

    @Override
    public void attachPage(final PageFragment pageFrame) {
        super.attachPage(pageFrame);
        restoreScanState();
        setListener(this);
        // Dispatches scanEnabledProp as true here; cleanUp dispatches false, so the two pair over
        // the page's life.
        CommandBus.dispatch(ScanProperties.scanEnabledProp, true);
        onViewReady();
    }

    private void restoreScanState() {
        // The scanCountProp result is used as the scanner status code.
        setScannerStatus(CommandBus.dispatch(ScanProperties.scanCountProp).getResult());
        if (isScanActive()) {
            getModel().setSelectable(false);
            ScanSession progressScanReport = getScanReport();
            // When no report comes back, the header text and remote flag keep their previous
            // values.
            if (progressScanReport != null) {
                getModel().showReportThreats(progressScanReport);
                scanTarget = ResourceText.getString(ScanTypeTitles.getScanTypeTitle(progressScanReport.getScanType()));
                remoteScan = progressScanReport.getScanType() == ScanSession.ScanType.REMOTE_SCAN;
                if (remoteScan) {
                    // A remote scan removes the fixed buttons and both toolbar buttons and turns
                    // off selection.
                    getPageFragment().getActionBar().setFixedButtons(PageButtons.<PageButton>listOf());
                    setButtons((PageButton) null, (PageButton) null);
                    getModel().setSelectable(false);
                }
            }
            restoreProgress();
        }
        // scanTarget can still hold restored state when no scan is active.
        if (scanTarget != null) {
            setHeaderText(scanTarget);
        }

        getModel().updateReport();
        updateStatus();
    }

    @Override
    public List<PageButton> getFixedActionButtons() {
        // Returns null, not an empty list, when no stop button applies.
        List<PageButton> result = null;
        if (isScanActive() && !remoteScan) {
            result = PageButtons.addAll(result, ActionButtons.stopScan);
        }
        return result;
    }

    @Override
    public List<PageButton> getActionButtons(final int selectedItemsCount) {
        List<PageButton> result = null;
        if (isScanActive() && !remoteScan) {
            result = PageButtons.addAll(result, ActionButtons.stopScan);
        } else if (scanState == 3 && selectedItemsCount > 0) {
            result = PageButtons.addAll(result, ActionButtons.delete, AntivirusPermissions.SCAN_PERMISSION, AntivirusPermissions.STATUS_PERMISSION);
        }
        return result;
    }

    private boolean isScanActive() {
        return scanState == 1 || scanState == 2;
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == pauseCommand.getCode()) {
            setPaused(true);
        } else if (senderId == resumeCommand.getCode()) {
            setPaused(false);
        } else if (senderId == ToolbarButtons.done.getCode()) {
            performOnAll(2);
        } else {
            super.onItemClick(senderId);
        }
    }

    /**
     * Dispatches the pause or resume command, then sets the state locally without waiting for the
     * next progress event.
     */
    private void setPaused(final boolean toPause) {
        if (toPause) {
            CommandBus.dispatch(ScanPropertyGroup.pauseFlagProp);
            setScannerStatus(2);
        } else {
            CommandBus.dispatch(ScanPropertyGroup.updateProp);
            setScannerStatus(1);
        }
    }

    private void setScannerStatus(final int scannerStatus) {
        // A repeated status is ignored. For example, progress events while running keep passing 1,
        // and only the first of them rebuilds the buttons.
        if (scanState != scannerStatus) {
            scanState = scannerStatus;
            switch (scannerStatus) {
                case 0:
                    navigateToStart();
                    break;
                case 1:
                    getModel().onScanResumed();
                    break;
                case 2:
                    getModel().onScanPaused();
                    break;
                case 3:
                    showReport(getCurrentReport());
                    break;
                default:
                    break;
            }
            updateButtons();
            updateActions();
        }
    }

    private void updateButtons() {
        switch (scanState) {
            case 1:
                // While running, a remote scan gets no pause button.
                setButtons(remoteScan ? null : pauseCommand, (PageButton) null);
                break;
            case 2:
                setButtons(null, resumeCommand);
                break;
            case 3:
                // After a finish, a list position above 0 offers apply-all; position 0 offers only
                // Done.
                if (getListFragment().getPosition() > 0) {
                    setButtons(null, ToolbarButtons.applyAllButton);
                    break;
                }
                setButtons(null, ToolbarButtons.done);
                break;
            default:
                break;
        }
    }

    protected void navigateToStart() {
        openPath(GuiModuleNavigationPath.create(PageModules.ModuleId.ANTIVIRUS));
    }

    @Handler(declaredIn = ScanSettingKeys.class, key = "${1065}")
    public void onScanProgress(final ScanProgress progressInfo) {
        // Each progress event sets the state from its paused flag; paused events leave the last
        // shown progress in place.
        setScannerStatus(progressInfo.isPaused() ? 2 : 1);
        if (!progressInfo.isPaused())  {
            showProgress(progressInfo);
        }
        updateStatus();
    }

    private void restoreProgress() {
        final ScanProgress progressInfo = CommandBus.dispatch(ScanPropertyGroup.statusProp).getResult();
        // A null progress result is skipped.
        if (progressInfo != null) {
            showProgress(progressInfo);
        }
    }

    private void showProgress(final ScanProgress progressInfo) {
        getModel().updateScanProgress(progressInfo);
    }

    @Handler(declaredIn = ScanSettingKeys.class, key = "${1064}")
    public void onScanInProgressChanged(final boolean isScanInProgress) {
        // True reloads the whole state as on attach. False queries the status code again and makes
        // the list selectable again.
        if (isScanInProgress) {
            onScanResumed();
        } else {
            onScanStopped();
        }
    }

    private void onScanResumed() {
        restoreScanState();
    }

    private void onScanStopped() {
        final int scanStatus = CommandBus.dispatch(ScanProperties.scanCountProp).getResult();
        setScannerStatus(scanStatus);
        getModel().setSelectable(true);
    }

    /**
     * Two different queries: scanItemProp gives the report used while restoring, and
     * scanTargetProp, below, gives the report used when finishing or resolving.
     */
    private ScanSession getScanReport() {
        return CommandBus.dispatch(ScanPropertyGroup.scanItemProp).getResult();
    }

    private ScanSession getCurrentReport() {
        return CommandBus.dispatch(ScanProperties.scanTargetProp).getResult();
    }

    private void showReport(final ScanSession report) {
        getModel().onScanFinished(report);
    }

    @Override
    public void onAction(final int action) {
        if (action == ActionButtons.stopScan.getCode()) {
            // Stop dispatches scanOnOpenProp, clears the fixed buttons, shows only the cancel
            // command and hides the page buttons.
            CommandBus.dispatch(ScanPropertyGroup.scanOnOpenProp);
            getPageFragment().getActionBar().setFixedButtons(PageButtons.<PageButton>listOf());
            setButtons(cancelCommand, (PageButton) null);
            getPageFragment().setButtonsVisible(false);
        } else if (action == ActionButtons.close.getCode()) {
            // Close resolves everything when the scanner reports status 3 (finished); otherwise it
            // only goes back.
            if (CommandBus.dispatch(ScanProperties.scanCountProp).getResult() == 3) {
                performOnAll(2);
            } else {
                goBack();
            }
        } else {
            super.onAction(action);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void resolveThreats(final int action, final List<ThreatItem> list) {
        super.resolveThreats(action, list);
        if (action == ActionButtons.delete.getCode()
            || action == AntivirusPermissions.STATUS_PERMISSION.getCode()
            || action == AntivirusPermissions.SCAN_PERMISSION.getCode()
        ) {
            // After delete or either permission action, a missing report or one with no active
            // threats is reset and the page leaves; otherwise the model redraws the report.
            final ScanSession report = getCurrentReport();
            if (report == null || report.countActiveThreats() == 0) {
                CommandBus.dispatch(ScanProperties.reportResetProp);
                navigateToStart();
            } else {
                showReport(report);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onThreatsResolved(final List<ThreatItem> list) {
        updateStatus();
        updateActions();
    }

    /** {@inheritDoc} */
    @Override
    protected void onAllResolved() {
        CommandBus.dispatch(ScanProperties.reportResetProp);
        navigateToStart();
    }

    private void updateStatus() {
        Severity status = Severity.NORMAL;
        // With no items the status stays NORMAL; otherwise it is derived from the threat items.
        if (getModel().getItemCount() > 0) {
            status = ThreatViewHelper.getScanResultState(getModel().getThreatItems());
        }
        setStatus(status);
    }

    @Override
    public void restoreState(final StateReader<StateKey> stateToRestore) {
        super.restoreState(stateToRestore);
        // Base state is read first; PARAM_1 holds the header text.
        scanTarget = stateToRestore.getString(StateKey.PARAM_1);
    }

    /** {@inheritDoc} */
    @Override
    public void saveState(final StateWriter<StateKey> stateToSave) {
        super.saveState(stateToSave);
        stateToSave.putString(StateKey.PARAM_1, scanTarget);
    }

    /** {@inheritDoc} */
    @Override
    protected void cleanUp() {
        // Turns off the scanEnabledProp flag set in attachPage before base cleanup.
        CommandBus.dispatch(ScanProperties.scanEnabledProp, false);
        super.cleanUp();
    }
}
