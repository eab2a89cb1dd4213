/*
 * Drives the advanced antivirus settings screen through an AntivirusSettingsPage fragment, which
 * both getController and getFragment return. attachPage fills in the status, help page, title and
 * the current labels of the update-server and update-interval rows from stored settings. It then
 * registers this page as the fragment's click and toggle listener. onToggled writes each switch
 * change to Settings3 or the command bus. Clicks on the two value rows open pickers whose
 * selection listeners store the chosen number. The lists from createUpdateIntervalItems and
 * createUpdateServerItems are rebuilt on each use, both for labelling and for picking.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

import java.util.ArrayList;
import java.util.List;

@AnalyticsName(value = "AntivirusAdvancedSettings")
public class AntivirusAdvancedSettingsPage extends BasePage implements SwitchMenuItem.OnToggleListener {
    /**
     * Created with the page and kept for its lifetime, so every call to getSettingsPage returns
     * this same fragment.
     */
    private final AntivirusSettingsPage settingsPage = new AntivirusSettingsPage();

    /**
     * Stores the chosen interval value only when the selection comes from the interval row; any
     * other id is ignored.
     */
    private final SelectableListFragment.SelectionListener<Integer> updateIntervalListener = new SelectableListFragment.SelectionListener<Integer>() {
        @Override public void onSelected(int id, Integer selectedItem) {
            if (id == R.id.db_update_interval) { Settings3.setValue(AntivirusSettings.DATABASE_UPDATE_INTERVAL, selectedItem); }
        }
    };

    /**
     * For the server row, stores the chosen server number and then issues a command bus getSetting
     * call on serverChangedProp; other ids are ignored.
     */
    private final SelectableListFragment.SelectionListener<Integer> updateServerListener = new SelectableListFragment.SelectionListener<Integer>() {
        @Override public void onSelected(int id, Integer selectedItem) {
            if (id == R.id.db_update_server) {
                Settings3.setValue(AntivirusSettings.DB_UPDATE_SERVER, selectedItem);
                CommandBus.getSetting(ScanPropertyGroup.serverChangedProp);
            }
        }
    };

    @Override
    public BaseContentFragment getController() {
        return getSettingsPage();
    }

    @Override
    public BaseController getFragment() {
        return getSettingsPage();
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        // Sets the starting status from the current scan mode; later changes arrive through
        // onStatusChanged.
        setPageStatus(CommandBus.getSetting(ScanSettingKeys.modeKey));

        setHelpPage(HelpPages3.advancedSettingsHelp);
        setHeaderTitle(R.string.menu_antivirus_settings);

        List<IdValuePair<Integer>> dbUpdateServerItems = createUpdateServerItems();
        int dbUpdateServerValue = Settings3.getValue(AntivirusSettings.DB_UPDATE_SERVER);

        IdValuePair<Integer> currentUpdateServerItem = IdValuePair.findByValue(dbUpdateServerItems, dbUpdateServerValue);

        // The development-server label is the fallback: a stored server value that matches neither
        // list entry, so anything other than 0 or 1, leaves this label on the row.
        int updateServerNameId = R.string.antivirus_devel_update_server;
        if (currentUpdateServerItem != null) {
            updateServerNameId = currentUpdateServerItem.getResourceId();
        }
        getSettingsPage().findToggleItem(R.id.db_update_server).setValueRes(updateServerNameId);

        List<IdValuePair<Integer>> dbUpdateIntervalItems = createUpdateIntervalItems();
        int dbUpdateIntervalValue = Settings3.getValue(AntivirusSettings.DATABASE_UPDATE_INTERVAL);
        IdValuePair<Integer> currentUpdateIntervalItem = IdValuePair.findByValue(dbUpdateIntervalItems, dbUpdateIntervalValue);

        // There is no fallback here: a stored interval outside the four listed values leaves the
        // row's label as it was.
        if (currentUpdateIntervalItem != null) {
            getSettingsPage().findToggleItem(R.id.db_update_interval).setValueRes(currentUpdateIntervalItem.getResourceId());
        }
        getSettingsPage().setMenuListener(this);
        getSettingsPage().setExpandListener((SwitchMenuItem.OnToggleListener) this);
    }

    @Handler(declaredIn = ScanSettingKeys.class, key = "${1071}")
    public void onStatusChanged(Severity status) {
        setPageStatus(status);
    }

    /**
     * Each value equals its labelled period in minutes, for example one day is 24 × 60 = 1440 and
     * one week is 7 × 1440 = 10080.
     */
    private List<IdValuePair<Integer>> createUpdateIntervalItems() {
        List<IdValuePair<Integer>> result = new ArrayList<>();
        result.add(new IdValuePair<>(R.string.antivirus_six_hours, 360));
        result.add(new IdValuePair<>(R.string.antivirus_one_day, 1440));
        result.add(new IdValuePair<>(R.string.antivirus_three_days, 4320));
        result.add(new IdValuePair<>(R.string.antivirus_one_week, 10080));
        return result;
    }

    /**
     * Pre-release maps to server number 1 and release to 0. The method is protected, so a subclass
     * can supply other servers, and both attachPage and the server picker use whatever it returns.
     */
    protected List<IdValuePair<Integer>> createUpdateServerItems() {
        List<IdValuePair<Integer>> result = new ArrayList<>();

        result.add(new IdValuePair<>(R.string.antivirus_pre_release_update_server, 1));
        result.add(new IdValuePair<>(R.string.antivirus_release_update_server, 0));

        return result;
    }

    @Override
    public void onToggled(SwitchMenuItem sender) {
        // Dispatches on the switch row's root id; ids not listed here do nothing.
        switch (sender.getRootId()) {
            case R.id.real_time_protection:
                onRealTimeProtectionChanged();
                break;
            case R.id.live_grid:
                onLiveGridChanged();
                break;
            case R.id.detect_unsafe:
                // Turning the switch on does not write the setting yet: the overlay is hidden and
                // a confirmation dialog opens, and only its enable button stores true. Turning it
                // off stores false at once.
                if (sender.isChecked()) {
                    sender.setOverlayVisible(false);
                    onDetectUnsafeChanged();
                } else {
                    Settings3.setValue(AntivirusSettings.DETECT_UNSAFE_APPLICATIONS, false);
                }
                break;
            case R.id.detect_unwanted:
                Settings3.setValue(AntivirusSettings.DETECT_UNWANTED_APPLICATIONS, sender.isChecked());
                break;
        }
    }

    /**
     * Looks the switch up again by id rather than using the toggled sender, then stores its
     * checked state in Settings3.
     */
    private void onRealTimeProtectionChanged() {
        SwitchMenuItem sender = getSettingsPage().findExpandableItem(R.id.real_time_protection);
        boolean enabled = sender.isChecked();
        Settings3.setValue(AntivirusSettings.REAL_TIME_PROTECTION, enabled);
    }

    private void onLiveGridChanged() {
        SwitchMenuItem sender = getSettingsPage().findExpandableItem(R.id.live_grid); // toto je UI element
        // Unlike the other switches, this one is written as a command bus setting instead of
        // through Settings3.
        CommandBus.setSetting(ScanPropertyGroup.liveGridEnabledProp, sender.isChecked());
    }

    public AntivirusSettingsPage getSettingsPage() {
        return settingsPage;
    }

    @Override
    public void onItemClick(int senderId) {
        // Each picker opens preselected on the currently stored value; super.onItemClick runs
        // afterwards for every id, these two included.
        if (senderId == R.id.db_update_interval) {
            int dbUpdateValue = Settings3.getValue(AntivirusSettings.DATABASE_UPDATE_INTERVAL);
            getSettingsPage().showUpdateIntervalPicker(createUpdateIntervalItems(), dbUpdateValue, updateIntervalListener);
        } else if (senderId == R.id.db_update_server) {
            int updateServerUrl = Settings3.getValue(AntivirusSettings.DB_UPDATE_SERVER);
            getSettingsPage().showUpdateServerPicker(createUpdateServerItems(), updateServerUrl, updateServerListener);
        }
        super.onItemClick(senderId);
    }

    private void onDetectUnsafeChanged() {
        final SwitchMenuItem sender = getSettingsPage().findExpandableItem(R.id.detect_unsafe);
        // The enable button stores true and shows the overlay again; any other button, and closing
        // the dialog, leave the stored setting unchanged.
        getSettingsPage().showDetectUnsafeDialog(new BaseController.ClickListener() {
            @Override
            public void onItemClick(int senderId) {
                if (senderId == ToolbarButtons.enableButton.getId()) {
                    Settings3.setValue(AntivirusSettings.DETECT_UNSAFE_APPLICATIONS, true);
                    sender.setOverlayVisible(true);
                }
            }

            @Override
            public void onClosed() {

            }
        });
    }
}
