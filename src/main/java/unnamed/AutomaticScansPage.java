/*
 * Runs the automatic-scan settings screen. On attach it reads the scheduled-scan settings from
 * Settings3, pushes them into its ScanSettingsPage controller, and registers itself as that
 * controller's command, expand and page callback. User changes come back through the listener
 * methods (switch toggles, day mask, time, level selection), and each one writes the matching
 * AntivirusSettings key. The schedule read on attach is kept and changed in place, so attachPage
 * must run before the time or day callbacks fire.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.LinkedList;

@AnalyticsName("AutomaticScans")
public class AutomaticScansPage extends BasePage implements SelectableListFragment.SelectionListener<ScanLevels.ScanLevel>, WeekdaySelector.OnDaysChangedListener, SwitchMenuItem.OnToggleListener, TimePickerFragment.TimeChangeListener {

    /**
     * Read in attachPage and null until then. Time and day edits change this instance and then
     * write the whole object back to settings.
     */
    private ScanSchedule schedule;

    private ScanSettingsPage controller = new ScanSettingsPage();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public void attachPage(final PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.automatic_scans_title);
        setHelpPage(HelpPages3.automaticScansHelp);
        controller.setCommandHandler(this);
        controller.setExpandListener(this);
        controller.setPageCallback(this);

        schedule = Settings3.getValue(AntivirusSettings.SCHEDULED_SCAN);

        controller.setTimeText(schedule.getTimeInMinutes());
        controller.getSchedulePicker().setMask(schedule.getDays());
        controller.getSchedulePicker().setOnDaysChangedListener(this);
        controller.setScheduleEnabled(Settings3.getValue(AntivirusSettings.ACTIVE_SCHEDULED_SCAN));
        // The charging option's overlay shows the stored SCAN_WHILE_CHARGING flag.
        controller.findExpandableItem(R.id.scan_while_charging).setOverlayVisible(Settings3.getValue(AntivirusSettings.SCAN_WHILE_CHARGING));

        controller.setLevel(getCurrentLevel());

        controller.setPageFragment(getPageFragment());
    }

    /**
     * Searches ScanLevels.getLevels() in order for the stored automatic-scan level id. The first
     * match wins, and it returns null when no level has that id, so the controller and selector
     * can receive null.
     */
    private ScanLevels.ScanLevel getCurrentLevel() {
        ScanLevels.ScanLevel result = null;
        final int scanLevelId = Settings3.getValue(AntivirusSettings.SCANNER_LEVEL_AUTOMATIC_SCANS);
        final LinkedList<ScanLevels.ScanLevel> levels = ScanLevels.getLevels();
        for (ScanLevels.ScanLevel level : levels) {
            if (level.getId() == scanLevelId) {
                result = level;
                break;
            }
        }
        return result;
    }

    @Override
    public void onToggled(final SwitchMenuItem sender) {
        final int id = sender.getRootId();
        // Both switches share this callback and are told apart by root id. A toggle with any other
        // id is ignored.
        if (id == R.id.scheduled_scan_enabled) {
            Settings3.setValue(AntivirusSettings.ACTIVE_SCHEDULED_SCAN, sender.isChecked());
            controller.setScheduleEnabled(sender.isChecked());
        } else if (id == R.id.scan_while_charging) {
            Settings3.setValue(AntivirusSettings.SCAN_WHILE_CHARGING, sender.isChecked());
        }
    }

    @Override
    public BaseContentFragment getController() {
        return controller;
    }

    @Override
    public void onItemClick(final int senderId) {
        if (senderId == R.id.command_change_scan_level) {
            // Opens the level selector with the stored level preselected; the choice comes back to
            // onSelected on this page.
            controller.setLevelSelector(getCurrentLevel(), this);
        } else if (senderId == R.id.command_change_schedule_time) {
            controller.setScheduleTime(schedule.getTimeInMinutes(), this);
        }
        // The base handler runs for every id, including the two handled above.
        super.onItemClick(senderId);
    }

    @Override
    public void onTimeChanged(final int minutesSinceMidnight) {
        // Time is kept as minutes since midnight; for example, 90 means 01:30. The changed
        // schedule is saved before the label is redrawn.
        schedule.setTimeInMinutes(minutesSinceMidnight);
        Settings3.setValue(AntivirusSettings.SCHEDULED_SCAN, schedule);
        controller.setTimeText(minutesSinceMidnight);
    }

    @Override
    public void onDaysChanged(final WeekdaySelector sender) {
        // The selector's mask replaces the stored days as a whole. Only settings change here; the
        // controller already shows the new mask.
        schedule.setDays(sender.getMask());
        Settings3.setValue(AntivirusSettings.SCHEDULED_SCAN, schedule);
    }

    @Override
    public void onSelected(int id, ScanLevels.ScanLevel selectedItem) {
        // Only the level id is stored. getCurrentLevel maps it back to a level object the next
        // time the selector opens.
        Settings3.setValue(AntivirusSettings.SCANNER_LEVEL_AUTOMATIC_SCANS, selectedItem.getId());
    }

    @Override
    public AccessRight getActionKind() {
        return AccessRight.ADMIN;
    }
}
