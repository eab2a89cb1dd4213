/*
 * Content fragment holding the email and password fields of the sign-in page. bindViews looks up
 * the fields and attaches text watchers, so every edit calls validate, which reports the form
 * valid only when neither field is blank. The page reads and writes the fields only through
 * setEmail, getEmail and getPassword, and these need bindViews to have run first.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorix.ems.R;

public class LoginView extends BaseContentFragment {
    private EditText emailField;
    private EditText passwordField;

    public LoginView() {
        setContentLayoutId(R.layout.portal_login_page);
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);

        TextWatcher fieldListener = new SimpleTextWatcher() {
            @Override
            public void onTextChanged() {
                validate();
            }
        };

        emailField = (EditText) rootView.findViewById(R.id.email);
        emailField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged() {
                // Spaces are stripped from the email as it changes, before the form is validated.
                ViewUtils2.removeSpaces(emailField);

                validate();
            }
        });
        passwordField = (EditText) rootView.findViewById(R.id.password);
        passwordField.setTypeface(Typeface.DEFAULT);
        passwordField.addTextChangedListener(fieldListener);

        TextView forgotPassword = (TextView) rootView.findViewById(R.id.web_portal_forgot_password);
        ViewUtils2.setTextFromResource(forgotPassword, R.string.common_forgot_password);
        // The fragment handles the link's click, and the page's onItemClick checks for this same
        // id to open the forgot-password page.
        forgotPassword.setOnClickListener(this);
    }

    //region PUBLIC STUFF

    public String getEmail() {
        return emailField.getText().toString();
    }

    public String getPassword() {
        return passwordField.getText().toString();
    }

    public void setEmail(String email) {
        emailField.setText(email);

        if (AppInfo.isDebugBuild()) {
            // prefill password
            passwordField.setText("aaaaaaa1");
        }

        validate();
    }
    //endregion

    @Override
    public void validate() {
        notifyValidation(!StringUtils.isBlank(getEmail()) && !StringUtils.isBlank(getPassword()));
    }
}
