package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Represents a simple edit text row with an optional label.
 */
public class EditTextRow extends BaseController implements ViewBinder {

    private View view;

    private EditText input;

    private TextView label;

    private SimpleTextWatcher changeListener;

    public EditTextRow(SimpleTextWatcher textChangeListener, View rootView, boolean isVisible) {
        // The listener is stored before bindViews, because binding attaches it.
        this.changeListener = textChangeListener;
        bindViews(rootView);
        setVisible(isVisible);
    }

    @Override
    public void bindViews(View view) {
        this.view = view;

        // The whole row receives clicks through this controller.
        this.view.setOnClickListener(this);
        // The row view may itself be the input. Then there is no label, and setLabel sets the hint
        // instead.
        if (this.view instanceof EditText) {
            this.input = (EditText) this.view;
        } else {
            this.label = (TextView) view.findViewById(R.id.labelText);
            this.input = (EditText) view.findViewById(R.id.inputText);
        }

        // A null listener is allowed and just adds nothing.
        if (this.changeListener != null)
            this.input.addTextChangedListener(changeListener);
    }

    /**
     * Sets the displayed label of the row, or the input hint when the row has no label.
     *
     * @param label String to use.
     */
    public void setLabel(String label) {
        if (this.label != null) {
            this.label.setText(label);
        } else {
            this.input.setHint(label);
        }
    }

    /**
     * Sets the text in the input box.
     */
    public void setText(String text) {
        this.input.setText(text);
    }

    /**
     * @return Text in the edit box.
     */
    public String getText() {
        return this.input.getText().toString();
    }

    /**
     * Changes the row visibility.
     */
    public void setVisible(boolean isVisible) {
        // GONE removes the row from layout instead of leaving an empty gap.
        this.view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}
