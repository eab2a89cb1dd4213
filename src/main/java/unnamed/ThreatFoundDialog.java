/*
 * Shows a dialog for one detected threat and passes the user's decision on. The threat comes from
 * state written by toStateParams and read back in restoreState. onCreateContent picks the title
 * and buttons from the threat's severity and running flag, then binds it to the
 * ThreatCategoryHolder, which the three controller getters also return. Apply sends the threat
 * with action code 1 and postpone sends it by the scan item key, and any click then clears it; if
 * the dialog is hidden while the threat is still set, onHidden sends it with action code 2.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

@AnalyticsName ("ThreatFoundDialog")
public class ThreatFoundDialog extends BaseStatefulPage {
    private ThreatItem threat;

    private PageButton resolveAction;
    private PageButton defaultAction;
    // Presents the threat, and is also what getFragment2 and the controller getters return.
    private ThreatCategoryHolder threatPresenter = new ThreatCategoryHolder();

    @Override
    public BaseContentFragment getController() {
        return getFragment2();
    }

    @Override
    public BaseController getFragment() {
        return getFragment2();
    }

    @Override
    public OverlayDialogFragment getPageController() {
        return getFragment2();
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        // SCAN_OK and SCAN_WARNING call refreshState and use the general title. SCAN_CRITICAL
        // hides progress and picks the running or the critical title.
        switch (threat.getParsedName().getSeverity()) {
            case SCAN_OK:
            case SCAN_WARNING:
                refreshState();
                setTitle(R.string.threatFoundTitle);
                break;
            case SCAN_CRITICAL:
                hideProgress();
                if (threat.isRunning()) {
                    setTitle(R.string.runningThreatFoundTitle);
                } else {
                    setTitle(R.string.criticalThreatFoundTitle);
                }
                break;
        }
        setThreat(threat);

        defaultAction = ToolbarButtons.applyButton;
        resolveAction = ToolbarButtons.postponeButton;

        // A running threat gets a close button in place of postpone, unless the
        // BLOCK_UNRESOLVED_THREATS setting is on.
        if (threat != null && threat.isRunning() && !shouldBlockUnresolved()) {
            resolveAction = ToolbarButtons.closeButton;
        }

        setButtons(resolveAction, defaultAction);
        threatPresenter.setClickListener(this);
    }

    public void setThreat(ThreatItem explicitThreat) {
        threat = explicitThreat;
        threatPresenter.bindThreat(threat);
    }

    @Override
    public void onItemClick(int senderId) {
        // Clearing threat after a click stops onHidden from sending it a second time with action
        // code 2.
        if (threat != null) {
            if (senderId == ToolbarButtons.applyButton.getCode()) {
                threat.setAction(1);
                CommandBus.send(ScanPropertyGroup.versionProp, threat);
            } else if (senderId == ToolbarButtons.postponeButton.getCode()) {
                // Postpone sends the threat by the scan item key without setting an action code.
                CommandBus.send(ScanSettingKeys.scanItemKey, threat);
            }

            threat = null;
        }

        // dismiss runs for every sender, including clicks made after the threat was already
        // handled.
        dismiss();
        super.onItemClick(senderId);
    }

    @Override
    public CardScreen getFragment2() {
        return threatPresenter;
    }

    @Override
    public void onHidden() {
        // Only a threat not yet handled by a click is sent here, with action code 2.
        if (threat != null) {
            threat.setAction(2);
            CommandBus.send(ScanPropertyGroup.versionProp, threat);
        }
    }

    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        threat = new ThreatItem(
                stateToRestore.getString(StateKey.FOUND_THREAT_PATH),
                stateToRestore.getString(StateKey.FOUND_THREAT_NAME),
                stateToRestore.getString(StateKey.FOUND_THREAT_APP_NAME),
                stateToRestore.getString(StateKey.PACKAGE_NAME));
        threat.setInstallApplication(stateToRestore.hasValue(StateKey.FOUND_THREAT_APP_TO_INSTALL));
        threat.setRunning(stateToRestore.hasValue(StateKey.FOUND_THREAT_RUNNING_APP));
        super.restoreState(stateToRestore);
    }

    @Override
    public void saveState(StateWriter<StateKey> stateToSave) {
        // Writes the same six keys as toStateParams, so restoreState reads either source alike.
        stateToSave.putString(StateKey.FOUND_THREAT_PATH, threat.getPath());
        stateToSave.putString(StateKey.FOUND_THREAT_NAME, threat.getThreatName());
        stateToSave.putString(StateKey.FOUND_THREAT_APP_NAME, threat.getAppName());
        stateToSave.putString(StateKey.PACKAGE_NAME, threat.getPackageName());
        stateToSave.putBoolean(StateKey.FOUND_THREAT_APP_TO_INSTALL, threat.isInstallApplication());
        stateToSave.putBoolean(StateKey.FOUND_THREAT_RUNNING_APP, threat.isRunning());
        super.saveState(stateToSave);
    }

    // Builds the arguments for opening this dialog on a threat, using the key layout that
    // restoreState reads.
    public static StateWriter<StateKey> toStateParams(ThreatItem threat) {
        StateWriter<StateKey> stateParams = new StateWriter<StateKey>();

        stateParams.putString(StateKey.FOUND_THREAT_PATH, threat.getPath());
        stateParams.putString(StateKey.FOUND_THREAT_NAME, threat.getThreatName());
        stateParams.putString(StateKey.FOUND_THREAT_APP_NAME, threat.getAppName());
        stateParams.putString(StateKey.PACKAGE_NAME, threat.getPackageName());
        stateParams.putBoolean(StateKey.FOUND_THREAT_APP_TO_INSTALL, threat.isInstallApplication());
        stateParams.putBoolean(StateKey.FOUND_THREAT_RUNNING_APP, threat.isRunning());

        return stateParams;
    }

    private boolean shouldBlockUnresolved() {
        // The setting is read on each call, so a change applies the next time the dialog content
        // is created.
        return Settings3.getValue(AntivirusSettings.BLOCK_UNRESOLVED_THREATS);
    }
}
