package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Controller that shows a date picker.
 */
public class DatePickerFragment extends ViewActionBase implements DatePicker.OnDateChangedListener {

    private OnDateSelectedListener dateSelectedListener;

    private DatePicker datePicker;

    private int headerResId;

    private Calendar calendar;

    /**
     * The default limit is the construction time, so future dates cannot be picked unless
     * setMaxDate is called.
     */
    private long maxDate = System.currentTimeMillis();


    public DatePickerFragment() {
        setContentLayoutId(R.layout.datePickerLayout);
    }

    /**
     * Sets the date shown by the picker.
     */
    public void setDate(Calendar currentDate) {
        // The calendar is kept by reference, and onDateChanged changes it in place. It must be set
        // before bindViews.
        this.calendar = currentDate;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        setButtons(ToolbarButtons.toolbarButton4, ToolbarButtons.toolbarButton9);
        // headerResId is set by showWithHeader just before the fragment is shown.
        setTitle(headerResId);
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        updateTitle();
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
    }

    private void updateTitle() {
        Calendar minDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 means February: the earliest date is 1 February
        // 1900.
        minDate.set(1900, 1, 1);
        datePicker.setMinDate(minDate.getTimeInMillis());
        // Limit the selectable dates to the maximum date
        datePicker.setMaxDate(maxDate);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        // monthOfYear is zero-based like Calendar's, so it is stored unchanged.
        calendar.set(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void notifyClick(int senderId) {
        // Button 9 reports the date and button 4 does not. Both end with refresh.
        if (senderId == ToolbarButtons.toolbarButton9.getCode()) {
            if (dateSelectedListener != null) {
                // The month is zero-based, so March is reported as 2.
                dateSelectedListener.onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
            refresh();
        } else if (senderId == ToolbarButtons.toolbarButton4.getCode()) {
            refresh();
        } else {
            super.notifyClick(senderId);
        }
    }

    /**
     * Shows this fragment with a given header title.
     *
     * @param headerResourceStringId String id of a resource that contains the header title.
     */
    public void showWithHeader(View ownerView, int headerResourceStringId) {
        headerResId = headerResourceStringId;
        super.show2(ownerView);
    }

    /**
     * Sets the date selected listener that will be notified when a date is selected.
     *
     * @param onDateSelectedListener The listener to notify.
     */
    public void setOnDismissListener(OnDateSelectedListener onDateSelectedListener) {
        this.dateSelectedListener = onDateSelectedListener;
    }

    public void setMaxDate(long maxDateInMilliseconds) {
        this.maxDate = maxDateInMilliseconds;
    }

    public interface OnDateSelectedListener {

        /**
         * Called when the user confirms the selected date.
         */
        public void onDateSelected(int year, int month, int day);

    }
}
