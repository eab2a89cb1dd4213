/*
 * Sizes a NumberPicker one step wider than the range and relabels it: its lowest value shows a
 * text and stands for wrapValue, and each higher picker value v shows and means v - 1.
 * toPickerValue and toRealValue convert between the two on binding and on confirm; confirm passes
 * the real value to the listener and refreshes, cancel only refreshes.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

import android.widget.NumberPicker;

/**
 * Menu item control wrapping a NumberPicker for a range of values, with an additional first entry
 * that shows a text and stands for a separate value.
 */
public class RangeNumberPickerMenuItem extends ViewActionBase {

    private int noneTextRes;
    private OnRangeValueChangedListener listener;
    private NumberPicker picker;
    private int rangeStart;
    private int rangeEnd;
    private int currentValue;
    /**
     * Real value represented by the first picker entry.
     */
    private int wrapValue = 0;
    private int selectedValue;

    @Override
    public void bindViews(final View view) {
        super.bindViews(view);
        setTitle(selectedValue);

        setButtons(ToolbarButtons.cancelButton, ToolbarButtons.confirmButton);

        picker = (NumberPicker)view.findViewById(R.id.numberPicker);
        picker.setMinValue(rangeStart);
        picker.setMaxValue(rangeEnd + 1);
        picker.setValue(toPickerValue(currentValue));
        picker.setFocusable(false);
        picker.setFocusableInTouchMode(false);
        picker.setDisplayedValues(updateTitle());
    }

    private String[] updateTitle() {
        // One label per picker value from min to max inclusive. Example: range 1 to 10 gives
        // picker values 1 to 11 and eleven labels, the text followed by 1 to 10, so picker value 5
        // shows label 4.
        final int noOfItems = rangeEnd + 2 - rangeStart;
        String[] displayValues = new String[noOfItems];
        displayValues[0] = ResourceText.getString(noneTextRes);
        for (int i = 1; i < noOfItems; i++) {
            displayValues[i] = Integer.toString(rangeStart + i - 1);
        }

        return displayValues;
    }

    private int toRealValue(final int numberPickerValue) {
        int result = 0;
        if (numberPickerValue == rangeStart) {
            result = wrapValue;
        }
        else {
            result = numberPickerValue - 1;
        }

        return result;
    }

    private int toPickerValue(final int realValue) {
        int result = 0;
        // A real value equal to wrapValue always maps to the text entry, even if it also lies in
        // the range.
        if (realValue == wrapValue) {
            result = rangeStart;
        }
        else {
            result = realValue + 1;
        }

        return result;
    }

    @Override
    public void notifyClick(final int senderId) {
        if (senderId == ToolbarButtons.confirmButton.getCode()) {
            if (listener != null) {
                listener.onValueChanged(toRealValue(picker.getValue()));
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

    public interface OnRangeValueChangedListener {
        public void onValueChanged(int value);
    }
}
