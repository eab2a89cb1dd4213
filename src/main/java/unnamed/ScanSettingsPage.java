/*
 * Shows the scan settings menu: scan level, the scan-while-charging and scheduled-scan switches,
 * the schedule time and the weekday selection. bindViews stores the root view, because
 * setLevelSelector and setScheduleTime anchor their pop-ups to it, and it wires up the time row,
 * hint and upgrade button views. The setters build the scan level spinner and the time picker on
 * demand, and saveState releases both. onResume shows the upgrade button only when the current
 * rights lack ADMIN, and a click on that button is handled as a click on the scan time item.
 */
package unnamed;

import com.quanorix.ems.R;
import unnamed.ScanLevels.ScanLevel;
import android.view.View;

public class ScanSettingsPage extends AbstractMenuFragment {

    private SpinnerMenuItemAdapter<ScanLevel> levelSelector;

    private View scheduleTimeRow;
    private View scheduleHint;
    private View rootView;
    private TimePickerFragment timePicker;
    private WeekdaySelector scheduleSelector;
    private View upgradeButton;

    public ScanSettingsPage() {
        setContentLayoutId(R.layout.scanSettings);
    }

    @Override
    public void bindViews(View view) {
        this.rootView = view;
        super.bindViews(view);
        createAccessItem(view.findViewById(R.id.command_change_scan_level), R.string.scanLevelTitle, R.drawable.scanLevelIcon,
                Settings3.getAccessRight(AntivirusSettings.SCANNER_LEVEL));
        createDisabledItem(view.findViewById(R.id.scanHeader), R.string.scanHeaderTitle);
        createMenuItem(view.findViewById(R.id.scan_while_charging), R.string.scanWhileChargingTitle, R.drawable.scanWhileChargingIcon, true,
                Settings3.getAccessRight(AntivirusSettings.SCAN_WHILE_CHARGING));
        createMenuItem(view.findViewById(R.id.scheduled_scan_enabled), R.string.scheduledScanTitle, R.drawable.scheduledScanIcon, true,
                Settings3.getAccessRight(AntivirusSettings.ACTIVE_SCHEDULED_SCAN));
        createPremiumIconItem(view.findViewById(R.id.command_change_schedule_time), R.string.scanTimeTitle, R.drawable.scanTimeIcon, false);

        scheduleTimeRow = view.findViewById(R.id.scheduleTimeRow);
        scheduleHint = view.findViewById(R.id.scheduleHint);

        upgradeButton = view.findViewById(R.id.scheduleTimeButton);
        upgradeButton.setOnClickListener(this);
        // setScheduleTime replaces this instance with a new one on each call.
        timePicker = new TimePickerFragment();

        scheduleSelector = new WeekdaySelector();
        scheduleSelector.bindViews(view.findViewById(R.id.scheduleDays));

        findExpandableItem(R.id.scheduled_scan_enabled).setTextFlags(true, true);
        findExpandableItem(R.id.scan_while_charging).setTextFlags(true, true);

        // The weekday row is passed to RtlMirror.mirrorView after it has been bound.
        RtlMirror.mirrorView(view.findViewById(R.id.scheduleDays));
    }

    public void setTimeText(int time) {
        // The same int is what setScheduleTime hands to the picker;
        // DateFormatter.formatMinutesOfDay turns it into the displayed text.
        findToggleItem(R.id.command_change_schedule_time).setValueText(DateFormatter.formatMinutesOfDay(time));
    }

    public void setScheduleTime(int time, TimePickerFragment.TimeChangeListener timeChangedListener) {
        // Each call creates a new picker, attaches the listener as its dismiss listener and
        // anchors it to rootView, so bindViews must have run first.
        timePicker = new TimePickerFragment();
        timePicker.setOnDismissListener(timeChangedListener);
        timePicker.setTime(time, rootView);
    }

    public WeekdaySelector getSchedulePicker() {
        return scheduleSelector;
    }

    public void setScheduleEnabled(boolean enabled) {
        SwitchMenuItem menu = findExpandableItem(R.id.scheduled_scan_enabled);
        // Enabling shows the overlay, hides the value text and reveals the time row and hint;
        // disabling does the reverse.
        menu.setOverlayVisible(enabled);
        menu.setValueVisible(!enabled);
        scheduleTimeRow.setVisibility(enabled ? View.VISIBLE : View.GONE);
        scheduleHint.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setLevel(ScanLevel ack) {
        findToggleItem(R.id.command_change_scan_level).setValueRes(ack.getNameId());
    }

    public void setLevelSelector(ScanLevel selectedLevel, SelectableListFragment.SelectionListener<ScanLevel> listener) {
        levelSelector = new SpinnerMenuItemAdapter<ScanLevel>();
        // Binds the levels from ScanLevels.getLevels with the given level preselected, anchored to
        // rootView.
        levelSelector.bindToMenuItem(findToggleItem(R.id.command_change_scan_level),
                R.string.scanLevelTitle, ScanLevels.getLevels(), selectedLevel, rootView);
        levelSelector.setOnDismissListener(listener);
    }

    @Override
    public void saveState(StateWriter<ArgumentKey> stateToSave) {
        // Both pop-up helpers are released and set to null before the base state is saved, so a
        // second save does not release them again.
        if (levelSelector != null) {
            levelSelector.release();
            levelSelector = null;
        }
        if (timePicker != null) {
            timePicker.release();
            timePicker = null;
        }
        super.saveState(stateToSave);
    }

    @Override
    public void notifyClick(int senderId) {
        // The button opens the page's time picker, as the scan time item does, so that the chosen
        // time is stored.
        super.notifyClick(senderId);
        if (senderId == R.id.scheduleTimeButton) {
            super.notifyClick(R.id.command_change_schedule_time);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a change of rights takes effect: users without ADMIN see the
        // upgrade button, and ADMIN hides it.
        upgradeButton.setVisibility(getCurrentRights().contains(AccessRight.ADMIN) ? View.GONE : View.VISIBLE);
    }
}
