/*
 * Shows a dialog card about a threat found in a system app. The threat comes from saved state:
 * createState writes path, threat name, display name and package name under four keys, and
 * restoreState rebuilds a ThreatItem from them, so restoreState must run before onCreateContent.
 * onCreateContent styles the card by the parsed threat severity, binds the threat and offers an
 * app-settings button. Any click closes the dialog, after opening the package's system settings if
 * that button was pressed.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

/**
 * System App removal dialog
 */
@AnalyticsName("SystemAppRemoveDialog")
public class SystemAppRemoveDialog extends BaseStatefulPage {

    /**
     * Rebuilt in restoreState; saveState reads four of its fields, so it must be set before state
     * is saved.
     */
    private ThreatItem threat;

    /**
     * The same holder serves as controller, fragment and page controller through getFragment2.
     */
    private ThreatItemHolder dialogModel = new ThreatItemHolder();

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
        setTitle(R.string.system_app_remove_title);
        // OK and WARNING share the secondary style; any other severity leaves the style unchanged.
        switch (threat.getParsedName().getSeverity()) {
            case SCAN_OK:
            case SCAN_WARNING:
                showSafeStatus();
                break;
            case SCAN_CRITICAL:
                showCriticalStatus();
                break;
            default:
                break;
        }
        // Going through setThreat binds the restored threat to the holder.
        setThreat(threat);
        setButtons(null, ToolbarButtons.appSettings);

        dialogModel.setClickListener(this);

    }

    /**
     * The card in its secondary style, the look of a threat that is not critical.
     */
    private void showSafeStatus() {
        refreshState();
    }

    /**
     * The card in its primary style, the look of a critical threat.
     */
    private void showCriticalStatus() {
        hideProgress();
    }

    public void setThreat(ThreatItem threat) {
        this.threat = threat;
        dialogModel.bindThreat(threat);
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == ToolbarButtons.appSettings.getCode()) {
            NavigationHelper.openAppSettings(threat.getPackageName());
        }
        // Every click closes the dialog, whatever its id.
        dismiss();
    }

    @Override
    public CardScreen getFragment2() {
        return dialogModel;
    }

    @Override
    public void restoreState(final StateReader<StateKey> stateToRestore) {
        // Arguments follow the constructor's order: path, threat name, app name, package name.
        threat = new ThreatItem(
                stateToRestore.getString(StateKey.FOUND_THREAT_PATH),
                stateToRestore.getString(StateKey.FOUND_THREAT_NAME),
                stateToRestore.getString(StateKey.FOUND_THREAT_APP_NAME),
                stateToRestore.getString(StateKey.PACKAGE_NAME));
        // The threat is rebuilt before base state is restored.
        super.restoreState(stateToRestore);
    }

    @Override
    public void saveState(StateWriter<StateKey> stateToSave) {
        stateToSave.putString(StateKey.FOUND_THREAT_PATH, threat.getPath());
        stateToSave.putString(StateKey.FOUND_THREAT_NAME, threat.getThreatName());
        stateToSave.putString(StateKey.FOUND_THREAT_APP_NAME, threat.getDisplayName());
        stateToSave.putString(StateKey.PACKAGE_NAME, threat.getPackageName());
        super.saveState(stateToSave);
    }

    /**
     * Writes the same four keys as saveState so restoreState can rebuild the threat of a newly
     * opened dialog; unlike saveState, it adds no base state.
     */
    public static StateWriter<StateKey> createState(ThreatItem threat) {
        StateWriter<StateKey> params = new StateWriter<StateKey>();
        params.putString(StateKey.FOUND_THREAT_PATH, threat.getPath());
        params.putString(StateKey.FOUND_THREAT_NAME, threat.getThreatName());
        params.putString(StateKey.FOUND_THREAT_APP_NAME, threat.getDisplayName());
        params.putString(StateKey.PACKAGE_NAME, threat.getPackageName());
        return params;
    }
}
