/*
 * Password form with a confirmation field and a terms checkbox. A validator bound to the same
 * layout decides whether the password is valid. Every text or checkbox change re-runs validate,
 * which reports valid only when that check passes and the box is ticked. The field values and the
 * checkbox state are saved and restored with the page.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.quanorix.ems.R;

public class PasswordPage extends BaseContentFragment implements CompoundButton.OnCheckedChangeListener {
  private EditText passwordField;
  private EditText confirmField;
  private CheckBoxRowFragment eulaCheckBox;
  private PasswordFieldsController passwordValidator = new PasswordFieldsController();

  public PasswordPage() {
    setContentLayoutId(R.layout.portal_register_2_page);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void bindViews(final View view) {
    super.bindViews(view);

    // Bound before the listeners below are added, so validate can query it from the first text
    // change.
    passwordValidator.bindFields(view, false);

    final TextWatcher watcher = new SimpleTextWatcher() {
      @Override
      public void onTextChanged() {
        validate();
      }
    };

    passwordField = (EditText)view.findViewById(R.id.password);
    // Sets the default typeface explicitly, because a password input type can switch the field to
    // a monospace face.
    passwordField.setTypeface(Typeface.DEFAULT);
    passwordField.addTextChangedListener(watcher);

    confirmField = (EditText)view.findViewById(R.id.password_confirm);
    confirmField.setTypeface(Typeface.DEFAULT);
    confirmField.addTextChangedListener(watcher);

    eulaCheckBox = new CheckBoxRowFragment();
    eulaCheckBox.bindViews(view.findViewById(R.id.checkbox_eula));
    eulaCheckBox.setOnCheckedChangeListener(this);
  }

  public String getPassword() {
    return passwordField.getText().toString();
  }

  @Override
  public void saveState(final StateWriter<ArgumentKey> writer) {
    super.saveState(writer);
    // The password and its confirmation are written into the saved state as plain strings.
    writer.putString(ArgumentKey.PORTAL_PASSWORD, getPassword());
    writer.putString(ArgumentKey.PORTAL_CONFIRM_PASSWORD, confirmField.getText().toString());
    writer.putBoolean(ArgumentKey.PORTAL_EULA, eulaCheckBox.isChecked());
  }

  @Override
  public void restoreState(final StateReader<ArgumentKey> reader) {
    super.restoreState(reader);
    passwordField.setText(reader.getString(ArgumentKey.PORTAL_PASSWORD));
    confirmField.setText(reader.getString(ArgumentKey.PORTAL_CONFIRM_PASSWORD));
    eulaCheckBox.setChecked(reader.hasValue(ArgumentKey.PORTAL_EULA));
  }

  public void setPasswordPolicy(final PasswordPolicy policy) {
    passwordValidator.setPolicy(policy);
  }

  @Override
  protected void validate() {
    final boolean valid = passwordValidator.isPasswordValid();
    // Example: a valid password with the box unticked reports false. Ticking the box calls
    // onCheckedChanged, which re-runs this method and reports true.
    notifyValidation(valid && eulaCheckBox.isChecked());
  }

  @Override
  public void onCheckedChanged(final CompoundButton button, final boolean checked) {
    validate();
  }

  /**
   * Exposed so the owning page can put link text on the checkbox label.
   */
  public CheckBoxRowFragment getEulaCheckBox() {
    return eulaCheckBox;
  }
}
