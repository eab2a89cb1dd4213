/*
 * Password unlock form with a password field, a forgot-password link and an unlock button, where
 * both clicks go to this fragment. The unlock button is enabled only while the field holds text,
 * checked again on each change. The remaining methods set the field's error text and enabled state
 * during a lockout or after a wrong password.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorix.ems.R;

public class PasswordUnlockPage2 extends BaseContentFragment {

  private EditText passwordField;
  private View unlockButton;
  private LinearLayout passwordLayout;

  public PasswordUnlockPage2() {
    setContentLayoutId(R.layout.unlock_device_password_fragment);
  }

  @Override
  public void bindViews(View root) {
    super.bindViews(root);

    this.passwordLayout = (LinearLayout) root.findViewById(R.id.password_layout);
    this.passwordField = (EditText) root.findViewById(R.id.page_locked_password);
    passwordField.addTextChangedListener(new SimpleTextWatcher() {

      @Override
      public void onTextChanged() {
        validate();
      }

    });
    passwordField.setTypeface(Typeface.DEFAULT);

    EditTextStatus.watchRequiredField(this.passwordField);

    TextView forgotPasswordLink = (TextView) root.findViewById(R.id.forgot_password_link);
    ViewUtils2.setTextFromResource(forgotPasswordLink, R.string.common_forgot_password);
    forgotPasswordLink.setOnClickListener(this);

    this.unlockButton = root.findViewById(R.id.unlock_button);
    this.unlockButton.setOnClickListener(this);
    this.validate();

    RtlMirror.mirrorView(root);
  }

  public String getPassword() {
    return passwordField.getText().toString();
  }

  @Override
  public void validate() {
    super.validate();
    // validate can run before the button is looked up, for example through the text watcher added
    // earlier in bindViews, so the null check is needed.
    if (this.unlockButton != null) {
      unlockButton.setEnabled(getPassword().length() > 0);
    }
  }

  public void showRemainingTime(long millis) {
    // Integer division plus one makes every value show at least one more second: 1500 ms shows 2,
    // 1000 ms shows 2 and 0 ms shows 1.
    long seconds = (millis / 1000) + 1;
    String time = StringUtils.format(ResourceText.getString(R.string.common_time_seconds_format), seconds);
    String label = StringUtils.format(ResourceText.getString(R.string.lock_wait), time);
    EditTextStatus.setErrorText(passwordField, label);

    // The field is disabled only if it currently has focus; an unfocused field stays enabled while
    // the error shows.
    if (this.passwordField.hasFocus()) {
      passwordField.setEnabled(false);
    }
  }

  public void enablePasswordEntry() {
    passwordField.setEnabled(true);
    EditTextStatus.clearError(passwordField);
  }

  public void showIncorrectPassword() {
    passwordField.setText("");

    // The error is posted 10 ms later instead of being set at once, so it is applied after the
    // text-change callbacks caused by clearing the field.
    passwordField.postDelayed(new Runnable() {
      @Override
      public void run() {
        EditTextStatus.setErrorFromResource(passwordField, R.string.lock_incorrect_password);
      }
    }, 10);
  }

  public void setPasswordVisible(final boolean isSet) {
    ViewUtils.setVisible(this.passwordLayout, isSet);
  }

}
