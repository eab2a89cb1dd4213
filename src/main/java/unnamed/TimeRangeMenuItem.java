/*
 * Edits a daily range of whole hours with two NumberPickers, start 0 to 23 and end 1 to 24. While
 * the value check is on, each picker change enables the buttons only if start is before end. The
 * end button, confirm unless replaced, writes the formatted range into the attached status item,
 * tells the listener and refreshes; the start button, cancel, only refreshes, and both clicks
 * still reach the base class. The start and end hours must be set before bindViews to take effect.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

import android.widget.NumberPicker;

/**
 * Menu item control which allows a user to set a daily time range in whole hours.
 */
public class TimeRangeMenuItem extends ViewActionBase
    implements NumberPicker.OnValueChangeListener {

    private StatusTextMenuItem statusItem;
    private boolean valueChangeEnabled = false;
    private PageButton startItem;
    private PageButton endItem;
    private OnTimeChangedListener timeChangedListener;
    private int headerTextRes;
    private NumberPicker startPicker;
    private NumberPicker endPicker;
    private int startHour;
    private int endHour;

    public TimeRangeMenuItem() {
        setContentLayoutId(R.layout.timeRangePicker);
    }

    @Override
    public void bindViews(final View view) {
        super.bindViews(view);
        setButtons(getStartItem(), getEndItem());
        // Header text is applied only for a positive resource id.
        if (headerTextRes > 0) {
            setTitle(headerTextRes);
        }

        ((TextView)view.findViewById(R.id.valueLabel)).setText("-");

        startPicker = (NumberPicker)view.findViewById(R.id.startHourPicker);
        startPicker.setMinValue(0);
        startPicker.setMaxValue(23);
        startPicker.setFocusable(false);
        startPicker.setFocusableInTouchMode(false);
        startPicker.setOnValueChangedListener(this);
        // The range is set before the value, which NumberPicker keeps within its bounds; the
        // labels array has one entry per value.
        startPicker.setValue(startHour);
        startPicker.setDisplayedValues(createStartLabels());

        endPicker = (NumberPicker)view.findViewById(R.id.endHourPicker);
        endPicker.setMinValue(1);
        endPicker.setMaxValue(24);
        endPicker.setFocusable(false);
        endPicker.setFocusableInTouchMode(false);
        endPicker.setOnValueChangedListener(this);
        // Long-press stepping of the end picker repeats every 100 milliseconds.
        endPicker.setOnLongPressUpdateInterval(100);
        endPicker.setValue(endHour);
        endPicker.setDisplayedValues(createEndLabels());

        view.setOnClickListener(this);
    }

    private String[] createStartLabels() {
        String[] displayedValues = new String[24];
        for (int i = 0; i < 24; i++) {
            // Labels read as the hour with two-digit minutes, such as 7:00.
            displayedValues[i] = StringUtils.format("%d:%02d", i, 0);
        }

        return displayedValues;
    }

    /**
     * The last interval is shown as 23:59 instead of 24:00.
     */
    private String[] createEndLabels() {
        String[] displayedValues = new String[24];
        // End value i sits at index i - 1 because the picker starts at 1; value 24 shows 23:59.
        for (int i = 1; i <= 24; i++) {
            boolean wrapAround = i == 24;
            displayedValues[i - 1] = StringUtils.format("%d:%02d", wrapAround ? 23 : i,
                    wrapAround ? 59 : 0);
        }

        return displayedValues;
    }

    public void setStatusItem(final StatusTextMenuItem statusTextItem) {
        this.statusItem = statusTextItem;
    }

    public void setHeaderTextRes(final int textRes) {
        this.headerTextRes = textRes;
    }

    @Override
    public void notifyClick(final int senderId) {
        if (senderId == getEndItem().getCode()) {
            notifyTimeChanged();
            refresh();
        }
        else if (senderId == getStartItem().getCode()) {
            refresh();
        }

        // No early return: both button clicks also go to super.notifyClick after the local work.
        super.notifyClick(senderId);
    }

    public int updateTitle() {
        // Reads the picker, so this works only after bindViews.
        return startPicker.getValue();
    }

    public void setStartHour(final int hour) {
        startHour = hour;
    }

    public int getEndHour() {
        return endPicker.getValue();
    }

    public void setEndHour(final int hour) {
        endHour = hour;
    }

    private void notifyTimeChanged() {
        if (statusItem != null) {
            // The status text is written before the listener is told.
            statusItem.setValueText(DateFormatter.formatHourRange(
                    startPicker.getValue(), endPicker.getValue()));
        }

        if (timeChangedListener != null) {
            timeChangedListener.onTimeChanged(this);
        }
    }

    public void setValueChangeEnabled(final boolean enable) {
        valueChangeEnabled = enable;
    }

    public void setOnDismissListener(final OnTimeChangedListener onTimeChanged) {
        timeChangedListener = onTimeChanged;
    }

    public interface OnTimeChangedListener {
        /**
         * Notifies when the user confirms the selected range.
         */
        public void onTimeChanged(TimeRangeMenuItem timeRangeMenuItem);
    }

    @Override
    public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
        if (valueChangeEnabled != true) {
            // Only a range ending after its start can be confirmed
            if (startPicker.getValue() < endPicker.getValue()) {
                setButtonsEnabled(true);
            }
            else {
                setButtonsEnabled(false);
            }
        }
    }

    private PageButton getStartItem() {
        // Lazily defaults to the toolbar cancel button, as getEndItem does with the confirm
        // button, so neither returns null.
        if (startItem == null) {
            startItem = ToolbarButtons.cancelButton;
        }
        return startItem;
    }

    private PageButton getEndItem() {
        if (endItem == null) {
            endItem = ToolbarButtons.confirmButton;
        }
        return endItem;
    }
}
