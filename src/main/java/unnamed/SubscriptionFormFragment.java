/*
 * Builds a form from the subscription layout: two pickers, an expiry-date text and four check
 * boxes whose visibility depends on one another. bindViews wires the views, fills both picker
 * lists with a hint entry at index 0, and sets the expiry date 30 days ahead. The selection
 * callbacks update the selected strings, and the type choice shows or hides the subscription
 * picker. showDatePicker reuses one DatePickerFragment whose callback writes the chosen day into
 * expiryDate and refreshes the text. The getters read the selections and check-box states, so they
 * depend on bindViews having run.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Form with a type picker, a subscription picker, an expiry date and option
 * check boxes.
 */
public class SubscriptionFormFragment extends BaseContentFragment {
    private ColoredTextButtonItem<String> typeSpinner;
    private ColoredTextButtonItem<String> subscriptionSpinner;
    private TextView dateView;

    private CheckBox autoRenewCheckBox;
    private CheckBox reminderCheckBox;
    private CheckBox marketingCheckBox;
    private CheckBox optInCheckBox;

    private View detailsView;

    /**
     * This field initializer holds only until bindViews; setupTypeSpinner replaces it with
     * type_option_1.
     */
    private String selectedType = ResourceText.getString(R.string.type_option_2);
    /**
     * Likewise replaced in setupSubscriptionSpinner, there with subscription_option_2.
     */
    private String selectedSubscription = ResourceText.getString(R.string.subscription_option_1);

    /**
     * The source of the text shown in dateView. It is set at construction, moved 30 days ahead in
     * bindViews and changed by the date picker.
     */
    private Calendar expiryDate = Calendar.getInstance();
    /**
     * Created on the first showDatePicker call and kept afterwards, so its listener is attached
     * only once.
     */
    private DatePickerFragment datePicker;

    public SubscriptionFormFragment() {
        setContentLayoutId(R.layout.subscription_form);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        view.findViewById(R.id.action_button).setOnClickListener(this);
        detailsView = view.findViewById(R.id.details_container);

        // bind views
        dateView = (TextView) view.findViewById(R.id.date_text);
        dateView.setOnClickListener(this);

        autoRenewCheckBox = (CheckBox) view.findViewById(R.id.auto_renew_check);
        // This listener uses check boxes that are assigned further down, all of which are set
        // before any user toggle. Checking auto-renew hides marketing, reminder, opt-in and the
        // details container; unchecking shows all four.
        autoRenewCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                marketingCheckBox.setVisibility(!isChecked ? View.VISIBLE : View.GONE);
                detailsView.setVisibility(!isChecked ? View.VISIBLE : View.GONE);
                reminderCheckBox.setVisibility(!isChecked ? View.VISIBLE : View.GONE);
                optInCheckBox.setVisibility(!isChecked ? View.VISIBLE : View.GONE);
            }
        });

        marketingCheckBox = (CheckBox) view.findViewById(R.id.marketing_check);
        // Both listeners write detailsView, so the most recent toggle decides. Unchecking
        // auto-renew shows the details even while marketing stays checked.
        marketingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                detailsView.setVisibility(!isChecked ? View.VISIBLE : View.GONE);
            }
        });

        reminderCheckBox = (CheckBox) view.findViewById(R.id.reminder_check);
        optInCheckBox = (CheckBox) view.findViewById(R.id.opt_in_check);

        // The type picker's callback reaches subscriptionSpinner, which is assigned by the next
        // call, before any selection can happen.
        setupTypeSpinner(view);
        setupSubscriptionSpinner(view);

        // set default expiry date, 30 days from now
        expiryDate.setTimeInMillis(expiryDate.getTimeInMillis() + 2592000000L);
        // dateView has been bound by this point, so the text can be written.
        updateDateView();
    }

    private void setupTypeSpinner(View view) {
        List<String> options = new LinkedList<String>();
        // Index 0 is the hint. The selection callback skips id 0, so picking the hint keeps the
        // previous type.
        options.add(ResourceText.getString(R.string.select_hint));
        options.add(ResourceText.getString(R.string.type_option_1));
        options.add(ResourceText.getString(R.string.type_option_2));
        options.add(ResourceText.getString(R.string.type_option_3));
        options.add(ResourceText.getString(R.string.type_option_4));
        options.add(ResourceText.getString(R.string.type_option_5));
        options.add(ResourceText.getString(R.string.type_option_6));

        typeSpinner = new ColoredTextButtonItem<String>();
        typeSpinner.attachView(view.findViewById(R.id.type_spinner));
        typeSpinner.setItems(options);
        typeSpinner.setTitle(R.string.select_hint);
        // Default type shown before the user makes any choice.
        selectedType = ResourceText.getString(R.string.type_option_1);
        typeSpinner.setText(selectedType);
        typeSpinner.setOnDismissListener(new SelectableListFragment.SelectionListener<String>() {

            @Override
            public void onSelected(int id, String selectedItem) {
                if (id != 0) {
                    selectedType = selectedItem;
                    // The subscription picker is visible only while the chosen text equals
                    // type_option_5's string; the comparison is on display strings.
                    subscriptionSpinner.setVisibilityState(selectedType.equals(ResourceText.getString(R.string.type_option_5)) ? View.VISIBLE
                            : View.GONE);
                }
            }
        });
    }

    private void setupSubscriptionSpinner(View view) {
        List<String> subscriptionOptions = new LinkedList<String>();
        subscriptionOptions.add(ResourceText.getString(R.string.select_hint));
        subscriptionOptions.add(ResourceText.getString(R.string.subscription_option_1));
        subscriptionOptions.add(ResourceText.getString(R.string.subscription_option_2));
        subscriptionOptions.add(ResourceText.getString(R.string.subscription_option_3));
        subscriptionOptions.add(ResourceText.getString(R.string.subscription_option_4));
        subscriptionOptions.add(ResourceText.getString(R.string.subscription_option_5));

        subscriptionSpinner = new ColoredTextButtonItem<String>();
        subscriptionSpinner.attachView(view.findViewById(R.id.subscription_spinner));
        subscriptionSpinner.setItems(subscriptionOptions);
        subscriptionSpinner.setTitle(R.string.select_hint);
        // Default subscription shown before any choice.
        selectedSubscription = ResourceText.getString(R.string.subscription_option_2);
        subscriptionSpinner.setText(selectedSubscription);
        subscriptionSpinner.setOnDismissListener(new SelectableListFragment.SelectionListener<String>() {

            @Override
            public void onSelected(int id, String selectedItem) {
                // As with the type picker, choosing the hint at index 0 leaves the current
                // subscription unchanged.
                if (id != 0) {
                    selectedSubscription = selectedItem;
                }
            }
        });
    }

    public String getSelectedType() {
        return selectedType;
    }

    public String getSelectedSubscription() {
        return selectedSubscription;
    }

    public String getDateText() {
        // Returns the text currently shown, not the calendar value.
        return dateView.getText().toString();
    }

    public boolean isOptIn() {
        return optInCheckBox.isChecked();
    }

    public boolean isMarketingEnabled() {
        return marketingCheckBox.isChecked();
    }

    public boolean isReminderEnabled() {
        return reminderCheckBox.isChecked();
    }

    public void showDatePicker() {
        if (datePicker == null) {
            datePicker = new DatePickerFragment();
            datePicker.setOnDismissListener(new DatePickerFragment.OnDateSelectedListener() {
                @Override
                public void onDateSelected(int year, int month, int day) {
                    // The month value goes straight into Calendar.set, where months count from 0;
                    // the time-of-day fields stay as they were.
                    expiryDate.set(year, month, day);
                    updateDateView();
                }
            });
        }

        // latest selectable date is 3600 days from now
        datePicker.setMaxDate(System.currentTimeMillis() + 311040000000L);
        // The picker opens on the current expiry date.
        datePicker.setDate(expiryDate);
        datePicker.showWithHeader(getRootView(), R.string.date_picker_title);
    }

    private void updateDateView() {
        // The fixed pattern with Locale.US gives a zero-padded year-month-day string that does not
        // depend on the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date = format.format(new Date(expiryDate.getTimeInMillis()));
        dateView.setText(StringUtils.formatWithLocale(false, date, new Object[0]));
    }
}
