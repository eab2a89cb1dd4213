/*
 * Seven toggle buttons for picking days of the week, with the order rotated so a chosen first day
 * sits in button slot 0. The rotation, firstDayOffset, is fixed in the constructor from a stored
 * setting. toButtonIndex maps a day index to its button slot, and both bindViews and the mask
 * methods go through it, so mask bit i always belongs to day name i wherever that button sits.
 * Clicks that would leave no day checked are undone; other clicks reach the listener.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.ToggleButton;

/**
 * Custom GUI component allowing to select one or more days of the week.
 * The widget supports moving the first day of week.
 *
 */
public class WeekdaySelector extends BaseController implements ViewBinder {

    /**
     * Indexed by day, while DAY_BUTTON_IDS is indexed by button slot.
     */
    private static final int[] DAY_NAME_IDS = {R.string.dayName0, R.string.dayName1,
            R.string.dayName2, R.string.dayName3, R.string.dayName4,
            R.string.dayName5, R.string.dayName6};
    private static final int[] DAY_BUTTON_IDS = {R.id.dayButton0, R.id.dayButton1,
            R.id.dayButton2, R.id.dayButton3, R.id.dayButton4,
            R.id.dayButton5, R.id.dayButton6};

    private View rootView;

    private ToggleButton[] dayButtons = new ToggleButton[7];

    private OnDaysChangedListener daysChangedListener;

    private final int firstDayOffset;

    public WeekdaySelector() {
        // When the stored value is negative, FileLister.getFirstDayOfWeek supplies the value
        // instead.
        int firstDayOfTheWeek = Settings3.getValue(PrefKeys.firstDayOfWeek);
        if (firstDayOfTheWeek < 0) {
            firstDayOfTheWeek = FileLister.getFirstDayOfWeek();
        }

        // Values 1 and 2 give offsets 0 and 1, 64 gives 6, and any other value falls back to 1.
        switch (firstDayOfTheWeek) {

            case 1:
                firstDayOffset = 0;
                break;

            case 2:
                firstDayOffset = 1;
                break;

            case 64:
                firstDayOffset = 6;
                break;

            default: {
                firstDayOffset = 1;
                break;
            }

        }

    }

    @Override
    public void bindViews(View view) {
        this.rootView = view;

        for (int i = 0; i < dayButtons.length; i++) {
            int idx = toButtonIndex(i);
            String dayDisplayName = ResourceText.getString(DAY_NAME_IDS[i]);

            dayButtons[idx] = (ToggleButton) view.findViewById(DAY_BUTTON_IDS[idx]);
            dayButtons[idx].setTextOn(dayDisplayName);
            dayButtons[idx].setTextOff(dayDisplayName);
            dayButtons[idx].setText(dayDisplayName);
        }

        for (ToggleButton day : dayButtons) {
            day.setOnClickListener(this);
        }
    }

    /**
     * Rotates a day index by the offset, modulo seven. With offset 1 the shift is 6, so day 1
     * lands in slot 0 and day 0 in slot 6; with offset 0 each day keeps its slot.
     */
    private int toButtonIndex(int day) {
        int dayOffset = dayButtons.length - firstDayOffset;
        return (day + dayOffset < dayButtons.length) ? (day + dayOffset) : (day + dayOffset - dayButtons.length);
    }

    @Override
    public void handleClick(View sender) {
        ToggleButton button = (ToggleButton) sender;

        // When the click leaves no day checked, the clicked button is checked again and the
        // listener is not called.
        if (isNoneSelected()) {
            button.setChecked(true);
        } else if (daysChangedListener != null) {
            daysChangedListener.onDaysChanged(this);
        }

        super.handleClick(sender);
    }

    private boolean isNoneSelected() {
        boolean fallback = false;

        int selectedButtons = 0;

        for (ToggleButton button : dayButtons) {
            if (button.isChecked()) {
                selectedButtons++;
            }
        }

        return (selectedButtons == 0) ? true : fallback;
    }

    /**
     * @return bit mask of the selected days
     */
    public int getMask() {
        // Bit i comes from day i's button, so the mask does not depend on the rotation. For
        // example, days 0 and 2 checked give 1 | 4 = 5.
        int mask = (dayButtons[toButtonIndex(0)].isChecked()) ? 1 : 0;
        mask |= (dayButtons[toButtonIndex(1)].isChecked()) ? 2 : 0;
        mask |= (dayButtons[toButtonIndex(2)].isChecked()) ? 4 : 0;
        mask |= (dayButtons[toButtonIndex(3)].isChecked()) ? 8 : 0;
        mask |= (dayButtons[toButtonIndex(4)].isChecked()) ? 16 : 0;
        mask |= (dayButtons[toButtonIndex(5)].isChecked()) ? 32 : 0;
        return mask | ((dayButtons[toButtonIndex(6)].isChecked()) ? 64 : 0);
    }

    /**
     * Set dates according to given mask.
     *
     * @param mask
     */
    public void setMask(int mask) {
        // Bits above 64 are ignored. With offset 1, mask 3 checks buttons 6 and 0.
        dayButtons[toButtonIndex(0)].setChecked((mask & 1) != 0);
        dayButtons[toButtonIndex(1)].setChecked((mask & 2) != 0);
        dayButtons[toButtonIndex(2)].setChecked((mask & 4) != 0);
        dayButtons[toButtonIndex(3)].setChecked((mask & 8) != 0);
        dayButtons[toButtonIndex(4)].setChecked((mask & 0x10) != 0);
        dayButtons[toButtonIndex(5)].setChecked((mask & 0x20) != 0);
        dayButtons[toButtonIndex(6)].setChecked((mask & 0x40) != 0);
    }

    /**
     * @param onDaysChangedListener
     */
    public void setOnDaysChangedListener(OnDaysChangedListener onDaysChangedListener) {
        this.daysChangedListener = onDaysChangedListener;
    }

    public interface OnDaysChangedListener {

        /**
         * Methods is called when user changes selected weekdays.
         *
         * @param daysComponent
         */
        public void onDaysChanged(WeekdaySelector daysComponent);
    }

}
