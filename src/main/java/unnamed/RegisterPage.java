/*
 * Registration form for first name, last name and email. Every edit re-runs validate, which
 * reports valid only when all three fields are non-blank and the email passes the email format
 * check. Email edits strip spaces before validating. The fields also get required or format status
 * watchers, and their text is saved and restored with the page.
 */
package unnamed;

import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.quanorix.ems.R;

/**
 * Portal registration: basic information
 */
public class RegisterPage extends BaseContentFragment implements CompoundButton.OnCheckedChangeListener {
  private EditText firstNameField;
  private EditText lastNameField;
  private EditText emailField;

  public RegisterPage() {
    setContentLayoutId(R.layout.portal_register_1_page);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void bindViews(final View view) {
    super.bindViews(view);

    final TextWatcher watcher = new SimpleTextWatcher() {
      @Override
      public void onTextChanged() {
        validate();
      }
    };

    firstNameField = ((EditText)view.findViewById(R.id.first_name));
    firstNameField.addTextChangedListener(watcher);
    lastNameField = ((EditText)view.findViewById(R.id.last_name));
    lastNameField.addTextChangedListener(watcher);
    emailField = ((EditText)view.findViewById(R.id.email));
    emailField.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged() {
        // Spaces are removed before validating, so an address typed or pasted with stray spaces
        // can still pass.
        ViewUtils2.removeSpaces(emailField);
        validate();
      }
    });

    EditTextStatus.watchRequiredField(firstNameField);
    EditTextStatus.watchRequiredField(lastNameField);
    EditTextStatus.watchFormatField(emailField);
  }

  public String getFirstName() {
    return firstNameField.getText().toString();
  }

  public String getLastName() {
    return lastNameField.getText().toString();
  }

  public String getEmail() {
    return emailField.getText().toString();
  }

  public void setEmail(final String email) {
    emailField.setText(email);
  }

  @Override
  public void saveState(final StateWriter<ArgumentKey> writer) {
    super.saveState(writer);
    writer.putString(ArgumentKey.PORTAL_FIRSTNAME, getFirstName());
    writer.putString(ArgumentKey.PORTAL_LASTNAME, getLastName());
    // The email is stored under the username key, and restoreState reads it back from that same
    // key.
    writer.putString(ArgumentKey.PORTAL_USERNAME, getEmail());
  }

  @Override
  public void restoreState(final StateReader<ArgumentKey> reader) {
    super.restoreState(reader);
    firstNameField.setText(reader.getString(ArgumentKey.PORTAL_FIRSTNAME));
    lastNameField.setText(reader.getString(ArgumentKey.PORTAL_LASTNAME));
    emailField.setText(reader.getString(ArgumentKey.PORTAL_USERNAME));
  }

  @Override
  protected void validate() {
    // Example: a first name of only spaces is blank, so the result is false whatever the email.
    final boolean valid = !StringUtils.isBlank(getFirstName()) && !StringUtils.isBlank(getLastName()) && !StringUtils.isBlank(getEmail());
    final boolean emailValid = StringUtils.isEmail(getEmail());
    notifyValidation(valid && emailValid);
  }

  @Override
  public void onCheckedChanged(final CompoundButton button, final boolean checked) {
    validate();
  }
}
