/*
 * Password card view. onViewCreated looks up the input, texts, container and forgot-password link,
 * and wires text changes so the buttons are enabled only while the input is non-empty. setHost
 * routes clicks to the host page, and setAccessRight2 switches the title, hint and description
 * between admin and user modes, then re-checks the buttons. The views are found only in
 * onViewCreated, so the methods that touch them need it to have run first.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorix.ems.R;

public class UnlockPasswordView extends ViewActionBase {

	private EditText passwordInput;
	private TextView errorText;
	private TextView descriptionText;
	private RelativeLayout container;

	public UnlockPasswordView() {
		super();
		setContentLayoutId(R.layout.authentication_dialog);
	}

	@Override
	public void onViewCreated(View pageView) {
		super.onViewCreated(pageView);

		container = (RelativeLayout) pageView.findViewById(R.id.unlock_password_fragment);

		passwordInput = (EditText) pageView.findViewById(R.id.password_input);
		// Every text change re-checks the input, so emptying it disables the buttons.
		passwordInput.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void onTextChanged() {
				updateSubmitButton();
			}
		});
		passwordInput.setTypeface(Typeface.DEFAULT);

		descriptionText = (TextView) pageView.findViewById(R.id.lock_description_text);
		errorText = (TextView) pageView.findViewById(R.id.incorrect_password_text);
		TextView forgotPassword = ((TextView) pageView.findViewById(R.id.forgot_password_link));
		forgotPassword.setOnClickListener(this);

		ViewUtils2.setTextFromResource(forgotPassword, R.string.common_forgot_password);

		RtlMirror.mirrorView(pageView);
	}

	private void updateSubmitButton() {
		setButtonsEnabled(isPasswordEntered());
	}

	private boolean isPasswordEntered() {
		// Counts any non-empty text, even a single space, as entered.
		return passwordInput.getText() != null && passwordInput.getText().toString().length() > 0;
	}

	/**
	 * The page that receives the clicks of this view (unlock button, forgotten password link).
	 */
	public void setHost(Object host) {
		// The host must implement BaseController.ClickListener, or the cast throws
		// ClassCastException.
		setClickListener((BaseController.ClickListener) host);
	}

	public void setAccessRight2(AccessRight accessType) {
		// ADMIN gets the admin labels, and any other value, including null, gets the user labels.
		if (accessType == AccessRight.ADMIN) {
			showAdminLabels();
		} else {
			showUserLabels();
		}
		// Runs after the labels and the debug prefill, so the buttons reflect any text that was
		// just filled in.
		updateSubmitButton();
	}

	private void showAdminLabels() {
		setTitle(R.string.admin_mode_enter_admin_mode);
		passwordInput.setHint(R.string.menu_admin_password);
		fillDebugPassword();
		descriptionText.setText(R.string.page_admin_lock_info);
	}

	private void showUserLabels() {
		setTitle(R.string.menu_user_password);
		passwordInput.setHint(R.string.common_password);
		fillDebugPassword();
		descriptionText.setText(R.string.lock_page_lock_info);
	}

	private void fillDebugPassword() {
		// Only debug builds prefill the input with a fixed value. Other builds leave it as it is.
		if (AppInfo.isDebugBuild()) {
			passwordInput.setText("aaaa");
		}
	}

	public String getPassword() {
		// Returns an empty string instead of null.
		return passwordInput.getText() == null ? "" : passwordInput.getText().toString();
	}

	public void clearPassword() {
		passwordInput.setText("");
	}

	public void setErrorVisible(boolean visible) {
		errorText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void showErrorBackground() {
		ViewUtils2.setBackgroundResourceKeepPadding(passwordInput, R.drawable.edit_text_error_background);
	}

	public void setContainerVisible(boolean visible) {
		ViewUtils.setVisible(container, visible);
	}

}
