/*
 * Shows the details of one threat and lets the user act on it. The threat is either set directly
 * or rebuilt from the state keys written by toStateParams. attachPage binds it to the
 * ThreatDetailFragment and sets the page status and toolbar buttons. Apply and the toolbar actions
 * go through applyAction, which sends the threat alone by pathMapProp and goes back; the more-info
 * button opens an external description page built from the threat's full name.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

@AnalyticsName ("VirusInfoDetail")
public class VirusInfoPage extends BasePage {
    private ThreatItem threat;
    private final ThreatDetailFragment detailFragment = new ThreatDetailFragment();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.virusInfoTitle);

        // The status is set only when a threat is present, but the detail fragment is bound either
        // way.
        if (threat != null) {
            pageFrame.getActionBar().setStatus(ThreatViewHelper.getScanResultState(Arrays.asList(threat)));
        }

        detailFragment.attach(this);
        detailFragment.bindThreat(threat);
        detailFragment.setListener(this);

        setButtons(null, ToolbarButtons.applyButton);

        ToolbarScreen actionBar = getPageFragment().getActionBar();

        actionBar.setButtons(PageButtons.listOf(),
                PageButtons.listOf(AntivirusPermissions.STATUS_PERMISSION,
                        AntivirusPermissions.SCAN_PERMISSION));
    }

    @Override
    public BaseContentFragment getController() {
        return detailFragment;
    }

    @Override
    public void onItemClick(int senderId) {
        // Apply uses action code 1, the same code the apply action uses in the unresolved list.
        if (senderId == ToolbarButtons.applyButton.getCode()) {
            applyAction(1);
        } else if (senderId == R.id.moreInfoButton) {
            // Opens a description page whose address embeds the threat's full name.
            NavigationHelper.openUrl(buildVirusUrl(threat.getParsedName().getFullName()));
        } else {
            super.onItemClick(senderId);
        }
    }

    @Override
    public void onAction(int action) {
        // SCAN_PERMISSION maps to action code 3 and STATUS_PERMISSION to 0, matching
        // UnresolvedThreatsBasePage.onAction.
        if (action == AntivirusPermissions.SCAN_PERMISSION.getCode()) {
            applyAction(3);
        } else if (action == AntivirusPermissions.STATUS_PERMISSION.getCode()) {
            applyAction(0);
        } else {
            super.onAction(action);
        }
    }

    private void applyAction(int action) {
        threat.setAction(action);
        // Wrapped in a one-item list because pathMapProp is sent a list, as in resolveThreats.
        List<ThreatItem> threats = new LinkedList<ThreatItem>();
        threats.add(threat);
        CommandBus.send(ScanPropertyGroup.pathMapProp, threats);

        // Only action code 3 on a threat flagged as an install application also sends its path as
        // a key event.
        if (threat.isInstallApplication() && action == 3) {
            CommandBus.send(EventTypes.keyEvent, threat.getPath());
        }
        // Goes back without reading any result from pathMapProp.
        goBack();
    }

    public void setThreat(ThreatItem explicitThreat) {
        threat = explicitThreat;
    }

    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        // Unlike ThreatFoundDialog, this page neither saves nor restores the running flag.
        ThreatItem restored = new ThreatItem(
                stateToRestore.getString(StateKey.FOUND_THREAT_PATH),
                stateToRestore.getString(StateKey.FOUND_THREAT_NAME),
                stateToRestore.getString(StateKey.FOUND_THREAT_APP_NAME),
                stateToRestore.getString(StateKey.PACKAGE_NAME));

        restored.setInstallApplication(stateToRestore.hasValue(StateKey.FOUND_THREAT_APP_TO_INSTALL));
        setThreat(restored);

        super.restoreState(stateToRestore);
    }

    @Override
    public void saveState(StateWriter<StateKey> stateToSave) {
        stateToSave.putString(StateKey.FOUND_THREAT_PATH, threat.getPath());
        stateToSave.putString(StateKey.FOUND_THREAT_NAME, threat.getThreatName());
        stateToSave.putString(StateKey.FOUND_THREAT_APP_NAME, threat.getAppName());
        stateToSave.putString(StateKey.PACKAGE_NAME, threat.getPackageName());
        stateToSave.putBoolean(StateKey.FOUND_THREAT_APP_TO_INSTALL, threat.isInstallApplication());
        super.saveState(stateToSave);
    }

    // UnresolvedThreatsBasePage.onItemSelected uses this to open the page on a tapped threat.
    public static StateWriter<StateKey> toStateParams(ThreatItem threat) {
        StateWriter<StateKey> stateParams = new StateWriter<StateKey>();

        stateParams.putString(StateKey.FOUND_THREAT_PATH, threat.getPath());
        stateParams.putString(StateKey.FOUND_THREAT_NAME, threat.getThreatName());
        stateParams.putString(StateKey.FOUND_THREAT_APP_NAME, threat.getAppName());
        stateParams.putString(StateKey.PACKAGE_NAME, threat.getPackageName());
        stateParams.putBoolean(StateKey.FOUND_THREAT_APP_TO_INSTALL, threat.isInstallApplication());

        return stateParams;
    }

    private String buildVirusUrl(String virus) {
        return StringUtils.format("http://www.threat-encyclopedia.example/en/Android_%s/description", virus);
    }
}
