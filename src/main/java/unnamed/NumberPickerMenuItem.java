/*
 * Edits one integer with a NumberPicker in a view with cancel and confirm buttons. bindViews
 * applies the stored minimum, maximum and current value; confirm passes the picker value to the
 * listener and refreshes, cancel only refreshes, and other clicks go to the base class.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

import android.widget.NumberPicker;

/**
 * Menu item control wrapping a NumberPicker.
 *
 */
public class NumberPickerMenuItem extends ViewActionBase {

    private int selectedId;
    private OnValueChangedListener listener;
    private NumberPicker picker;
    private int minValue;
    private int maxValue;
    private int currentValue;

    @Override
    public void bindViews(final View view) {
        super.bindViews(view);
        setButtons(ToolbarButtons.cancelButton, ToolbarButtons.confirmButton);

        setTitle(selectedId);

        picker = (NumberPicker)view.findViewById(R.id.numberPicker);
        // The range is set before the value, since NumberPicker keeps its value inside the range.
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(currentValue);
        picker.setFocusable(false);
        picker.setFocusableInTouchMode(false);
    }

    @Override
    public void notifyClick(final int senderId) {
        if (senderId == ToolbarButtons.confirmButton.getCode()) {
            if (listener != null) {
                listener.onValueChanged(picker.getValue());
            }
            refresh();
        }
        else if (senderId == ToolbarButtons.cancelButton.getCode()) {
            refresh();
        }
        else {
            super.notifyClick(senderId);
        }
    }

    public void setOnValueChangedListener(final OnValueChangedListener listener) {
        this.listener = listener;
    }

    public interface OnValueChangedListener {
        public void onValueChanged(int value);
    }
}
