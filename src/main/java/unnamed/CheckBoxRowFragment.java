package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Provides a view for a checkbox row with a label.
 */
public class CheckBoxRowFragment extends BaseController implements ViewBinder {

    private CheckBox checkBox;
    private TextView label;

    @Override
    public void bindViews(View view) {
        checkBox = (CheckBox) view.findViewById(R.id.checkBoxView);
        label = (TextView) view.findViewById(R.id.labelView);
        // Clicks on both the label and the whole row toggle the box. The listener field is
        // initialised at construction, so it is already set here.
        label.setOnClickListener(clickListener2);
        view.setOnClickListener(clickListener2);
        RtlMirror.mirrorView(view);
    }

    /**
     * Sets the custom label for this row.
     *
     * @param resId String resource id.
     */
    public void setLabel(int resId) {
        // bindViews must have run first. Before that, label is null.
        label.setText(resId);
    }

    /**
     * @return Text view.
     */
    public TextView getLabel() {
        return label;
    }

    /**
     * Sets the listener notified when the checked state of the checkbox changes.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // On Android, the listener also fires for changes made by setChecked and by the label or
        // row toggle, not only for direct taps.
        checkBox.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the checked state of checkbox.
     *
     * @param isChecked
     */
    public void setChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    /**
     * @return state of this row's checkbox. If set to true the CheckBox is checked.
     */
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Sets the checked state of checkbox also when user clicks on the label of the row.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkBox.setChecked(!checkBox.isChecked());
        }
    };

}
