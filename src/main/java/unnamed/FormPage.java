package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A form in sections. The form is valid, and its submit button enabled, as updateSubmitState
 * decides each time the form is validated.
 */
public abstract class FormPage extends BaseContentPage {

    protected void setSectionTitle(View sectionHeader, int titleId) {
        ((TextView) sectionHeader).setText(titleId);
    }

    protected void setSubmitEnabled(boolean enabled) {
        notifyValidation(enabled);
    }

    /**
     * Subclasses check their fields here and call setSubmitEnabled.
     */
    public void updateSubmitState() {
        setSubmitEnabled(true);
    }

    @Override
    protected void validate() {
        updateSubmitState();
    }
}
