/*
 * Wizard page that explains the permission to draw over other windows and sends the user to the
 * system setting for it. The toolbar button opens the overlay settings for the app's package. When
 * the page is refreshed and the overlay command reports the permission as granted, or when the bus
 * delivers the overlay-check command, the wizard moves to its next step. warningMode comes from
 * navigation params written by createOverlayParams, is read back in restoreState and is passed to
 * the view in attachPage.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

/**
 * Stránka obsahujúca popis povolenia od používateľa na prekresľovanie nad inými oknami
 */
@AnalyticsName("Overlay permission")
public class OverlayPermissionPage extends AbstractWizardPage {

    private AskPermissionsView controller = new AskPermissionsView();
    /**
     * Stays false unless restoreState finds it in PARAM_1; attachPage passes the view whatever
     * value it holds at that moment.
     */
    private boolean warningMode = false;

    @Override
    public BaseContentFragment getController() {
        return getPermissionController();
    }

    @Override
    public BaseController getFragment() {
        return getPermissionController();
    }

    public AskPermissionsView getPermissionController() {
        return controller;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.permissions_title);
        setButtons(null, ToolbarButtons.toolbarButton3);
        getPermissionController().setClickListener(this);
        controller.setWarningMode(warningMode);
    }

    @Override
    public void checkAutoRefresh() {
        super.checkAutoRefresh();
        // The page advances only once the permission is reported as granted; otherwise it stays on
        // screen.
        if (isOverlayEnabled()) {
            refreshState();
        }
    }

    @Handler(declaredIn = AccessCommands.class, key = "${389}")
    private void onOverlayCheck() {
        refreshState();
    }


    /**
     * Refreshing the state here means leaving the page for the next wizard step.
     */
    private void refreshState() {
        goNext();
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == ToolbarButtons.toolbarButton3.getId()) {
            openOverlaySettings();
        }
        // The base class still handles every click, including the settings button, after the
        // settings screen has been opened.
        super.onItemClick(senderId);
    }

    private boolean isOverlayEnabled() {
        return CommandBus.sendCommand(EventTypes.overlayEnabled).getValue();
    }

    private void openOverlaySettings() {
        final String packageName = AppContext.getComponent(AppIcons.class).getPackageName();
        SettingsNavigator.openOverlayPermissionSettings(packageName);
        // The overlay-check command handler is unregistered after the settings screen is opened.
        CommandBus.unregisterHandler(AccessCommands.overlayPermissionCheck);
    }

    @Override
    public void restoreState(StateReader<StateKey> stateReader) {
        super.restoreState(stateReader);
        warningMode = stateReader.getBoolean(StateKey.PARAM_1);
    }

    @Override
    public void saveState(StateWriter<StateKey> state) {
        super.saveState(state);
        state.putBoolean(StateKey.PARAM_1, warningMode);
    }

    /**
     * Ci budeme nastaviť zobrazenie boxu s upozornenim
     * @param warningMode true = zobraziť upozornenie
     */
    public static StateWriter<StateKey> createOverlayParams(boolean warningMode) {
        StateWriter<StateKey> state = new StateWriter<StateKey>();
        // Uses the same PARAM_1 key that restoreState and saveState use.
        state.putBoolean(StateKey.PARAM_1, warningMode);
        return state;
    }
}
