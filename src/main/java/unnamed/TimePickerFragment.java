package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Lets the user pick a time of day.
 */

public class TimePickerFragment extends ViewActionBase
{
	private NumberPicker amPmPicker;
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;

	private boolean is24Hour;
	private boolean validating = false;

	private TextView warningText;

	/**
	 * The confirm button. setSelectedItem shows it next to toolbarButton4, which closes without
	 * notifying.
	 */
	private PageButton selectedItem = ToolbarButtons.toolbarButton9;

	private NumberPicker.OnValueChangeListener valueListener = new NumberPicker.OnValueChangeListener()
	{
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal)
		{
			// The check runs only while validating is set. A time at or before now is rejected: at
			// 14:30 (870), picking 14:30 disables the buttons.
			if (validating) {
				Calendar cal = Calendar.getInstance(DateUtils2.getCurrentTimeZone());
				cal.setTimeInMillis(DateUtils2.getCurrentTime());
				int hours = cal.get(Calendar.HOUR_OF_DAY);
				int minutes = cal.get(Calendar.MINUTE);
				int timeInMinutes = hours * 60 + minutes;

				if (updateTitle() <= timeInMinutes) {
					warningText.setVisibility(View.VISIBLE);
					warningText.setText(R.string.timeInPastWarning);
					setButtonsEnabled(false);
				} else {
					warningText.setVisibility(View.GONE);
					setButtonsEnabled(true);
				}
			}
		}
	};
	// listens to changes

	public TimePickerFragment()
	{
		setContentLayoutId(R.layout.timePicker);
	}


	@Override
	public void bindViews(View view)
	{
		super.bindViews(view);
		setTitle(R.string.timePickerTitle);

		setSelectedItem(ToolbarButtons.toolbarButton9);

		is24Hour = DateFormatter.is24HourFormat();

		warningText = (TextView) view.findViewById(R.id.timePickerWarning);

		hourPicker = (NumberPicker) view.findViewById(R.id.hourPicker);
		// 12-hour mode shows hours 1 to 12.
		hourPicker.setMinValue(is24Hour ? 0 : 1);
		hourPicker.setMaxValue(is24Hour ? 23 : 12);
		hourPicker.setFocusable(false);
		hourPicker.setFocusableInTouchMode(false);
		hourPicker.setDisplayedValues(formatValues(hourPicker, "%d"));
		hourPicker.setOnValueChangedListener(valueListener);

		minutePicker = (NumberPicker) view.findViewById(R.id.minutePicker);
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setFocusable(false);
		minutePicker.setFocusableInTouchMode(false);
		minutePicker.setOnLongPressUpdateInterval(100L);
		// Zero-padded, so 5 shows as "05".
		minutePicker.setDisplayedValues(formatValues(minutePicker, "%02d"));
		minutePicker.setOnValueChangedListener(valueListener);

		amPmPicker = (NumberPicker) view.findViewById(R.id.amPmPicker);
		amPmPicker.setMinValue(0);
		amPmPicker.setMaxValue(1);
		amPmPicker.setFocusable(false);
		amPmPicker.setFocusableInTouchMode(false);
		amPmPicker.setDisplayedValues(DateFormatter.getAmPmStrings());
		amPmPicker.setVisibility(is24Hour ? View.GONE : View.VISIBLE);
		amPmPicker.setOnValueChangedListener(valueListener);

		view.setOnClickListener(this);
	}

	public void setSelectedItem(PageButton item)
	{
		selectedItem = item;
		setButtons(ToolbarButtons.toolbarButton4, selectedItem);
	}

	private String[] formatValues(NumberPicker picker, String fmtString)
	{
		// Index is value minus min: hours 1 to 12 give 12 entries, with 1 at index 0.
		String[] result = new String[picker.getMaxValue() - picker.getMinValue() + 1];
		int skewArrayZeroIndex = picker.getMinValue();
		for (int val = picker.getMinValue(); val <= picker.getMaxValue(); val++)
			result[val - skewArrayZeroIndex] = StringUtils.format(fmtString, val);
		return result;
	}

	private TimeChangeListener listener;

	public void setOnDismissListener(TimeChangeListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Displays time selection with the given time.
	 *
	 * @param time Time in minutes since midnight.
	 */
	public void setTime(int time, View root)
	{
		// Shown first so the pickers are bound before values are set.
		show2(root);

		minutePicker.setValue(time % 60);
		hourPicker.setValue(toHourDisplay(time, is24Hour));
		// For example, 785 (13:05) gives minute 5, hour 1 and PM.
		amPmPicker.setValue((time / 60) >= 12 ? 1 : 0);
	}

	public void notifyClick(int requestId)
	{
		// The confirm button reports the picked time, then closes. toolbarButton4 only closes.
		if (requestId == selectedItem.getCode()) {
			int time = updateTitle();
			if (listener != null) {
				listener.onTimeChanged(time);
			}

			refresh();
		} else if (requestId == ToolbarButtons.toolbarButton4.getCode()) {
			refresh();
		} else {
			super.notifyClick(requestId);
		}
	}

	/**
	 * Converts time in minutes to hours to be displayed.
	 *
	 * @param time Time in minutes since midnight.
	 * @param is24HourFormat If system is set to 24 hour format then don't recalculate value.
	 * @return Time value in hours (i.e 12 for 12 PM)
	 */
	private int toHourDisplay(int time, boolean is24HourFormat)
	{
		int dispHour = time / 60;
		if (!is24HourFormat) {
			// Hour 0 shows as 12. Hour 12 (noon) stays 12 and is marked PM by setTime.
			if (dispHour == 0) {
				return 12;
			} else if (dispHour > 12) {
				dispHour -= 12;
			}
		}
		return dispHour;
	}

	/**
	 * Converts hours to time in minutes
	 *
	 * @param h                Time in hours (i.e 12 for 12 PM)
	 * @param m                Time in minutes
	 * @param isAM             True for AM, false for PM.
	 * @param is24HourSelected If system is set to 24 hour format, then don't calculate AM PM.
	 * @return Time in minutes since midnight.
	 */
	private int toMinutes(int h, int m, boolean isAM, boolean is24HourSelected)
	{
		// 12 AM with 30 minutes gives 30; 12 PM with 30 gives 750; 3 PM with 0 gives 900.
		if (is24HourSelected) {
			return h * 60 + m;
		} else if (isAM) {
			// AM
			if (h == 12) {
				return m;
			} else {
				return h * 60 + m;
			}
		} else {
			// PM
			if (h == 12) {
				return h * 60 + m;
			} else {
				return (h + 12) * 60 + m;
			}
		}
	}

	/**
	 * Returns the picked time in minutes since midnight, 0 to 1439.
	 */
	private int updateTitle()
	{
		int hours = hourPicker.getValue();
		int minutes = minutePicker.getValue();
		boolean isAM = amPmPicker.getValue() == 0;

		return toMinutes(hours, minutes, isAM, is24Hour);
	}


	public interface TimeChangeListener
	{
		/*
		 * Called when the selected time is confirmed.
		 */
		public void onTimeChanged(int time);
	}
}
