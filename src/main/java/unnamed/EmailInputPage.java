/*
 * Content fragment holding the email field used by EmailActivationScreen. Every text change strips
 * spaces and reports validity through notifyValidation. getEmail treats a field that is not
 * VISIBLE as empty, so such a field's text never reaches validation or the caller.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorix.ems.R;

public class EmailInputPage extends BaseContentFragment {
    private EditText emailField;

    public EmailInputPage() {
        this.setContentLayoutId(R.layout.enter_email_page);
    }

    @Override
    public void bindViews(View contentView) {
        super.bindViews(contentView);
        // emailField is only assigned here, so the other methods need bindViews to have run first.
        this.emailField = (EditText) contentView.findViewById(R.id.email);
        this.emailField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged() {
                ViewUtils2.removeSpaces(EmailInputPage.this.emailField);
                EmailInputPage.this.validate();
            }
        });
        EditTextErrorLabel.showRequiredError(this.emailField, (TextView) contentView.findViewById(R.id.email_err));
        EditTextErrorLabel.watchFormatLabel(this.emailField, (TextView) contentView.findViewById(R.id.email_err));
        RtlMirror.mirrorView(contentView.findViewById(R.id.description));
    }

    public void showEmailField() {
        this.emailField.setVisibility(0);
    }

    public void disableEmailField() {
        this.emailField.setEnabled(false);
    }

    public String getEmail() {
        // 0 is View.VISIBLE; a hidden field yields an empty string whatever text it holds.
        return this.emailField.getVisibility() == 0 ? this.emailField.getText().toString() : "";
    }

    public void setEmail(String value) {
        this.emailField.setText(value);
    }

    public boolean isEmailValid() {
        return StringUtils.isEmail(this.getEmail());
    }

    @Override
    protected void validate() {
        this.notifyValidation(this.isEmailValid());
    }
}
