/*
 * Drives an unlock card. onItemAction stores the access right and listener, shows the password
 * view in the given holder, and then onCreateContent chooses fingerprint or password mode. A
 * recognized fingerprint records USER access and calls onAuthenticated, while a failure falls back
 * to password mode. The unlock button verifies the typed password through a command, and the
 * forgot-password link opens the reset pages. cleanUp drops the fingerprint view, the callbacks
 * and the listener.
 */
package unnamed;

import android.view.View;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class UnlockController extends BaseStatefulPage implements ViewActionHost {
	private final UnlockPasswordView passwordView = new UnlockPasswordView();
	/**
	 * Used for going back on dismiss and for navigating to the reset pages, and may be null.
	 */
	private final PageFragment pageFragment;
	private AccessRight accessRights;
	private PageView authListener;
	private FingerprintUnlockPage fingerprintView;

	private FingerprintCallback fingerprintCallback = new FingerprintCallback() {

		@Override
		public void onFingerprintFailed() {
			fallbackToPassword();
		}

		@Override
		public void onFingerprintRecognized() {
			// A fingerprint always grants USER access, whatever access right onItemAction stored.
			CommandBus.execute(LicenseProperties.AUTHENTICATED_ACCESS, AccessRight.USER);
			onAuthenticated();
		}
	};

	private OverlayDialogFragment.DismissListener dismissListener = new OverlayDialogFragment.DismissListener() {

		@Override
		public void onDismiss() {
			if (pageFragment != null) {
				pageFragment.goBack();
			}
		}
	};

	public UnlockController(PageFragment pageFrame) {
		super();
		pageFragment = pageFrame;
	}

	/**
	 * The getters below all return the same password view.
	 */
	@Override
	public BaseContentFragment getController() {
		return getFragment2();
	}

	@Override
	public BaseController getFragment() {
		return getFragment2();
	}

	@Override
	public OverlayDialogFragment getPageController() {
		return getFragment2();
	}

	@Override
	public CardScreen getFragment2() {
		return passwordView;
	}

	@Override
	public void onCreateContent() {
		super.onCreateContent();

		// Fingerprint mode needs both the setting and the availability command to return true.
		// Otherwise the card starts in password mode.
		if (Settings3.getValue(AntitheftSettings.fingerprintEnabledSetting)
				&& CommandBus.execute(LicenseProperties.FINGERPRINT_AVAILABLE).getResult()) {
			fingerprintView = new FingerprintUnlockPage(fingerprintCallback, R.layout.authentication_fingerprint_fragment);

			fingerprintView.getController().attachTo(passwordView.getRootView());
			fingerprintView.start();
			startFingerprint();
		} else {
			fallbackToPassword();
		}

		// The dismiss listener is set only after the mode is chosen.
		setDismissListener(dismissListener);
	}

	@Override
	public void onItemClick(int senderId) {
		if (senderId == ToolbarButtons.unlockButton.getId()) {
			verifyPassword();

		} else if (senderId == R.id.forgot_password_link) {
			// Navigates to the reset page first, then dismisses this card without going back
			// over the page just opened.
			pageFragment.navigateToController(PasswordResetSubtreePage.class, PasswordResetSubtreePage.fireStartEvent());
			// Clearing the listener before dismiss keeps onDismiss from calling goBack.
			setDismissListener(null);
			dismiss();
		} else {
			// Any other click goes back only when isBackVisible returns false.
			if (!pageFragment.isBackVisible()) {
				pageFragment.goBack();
			}
		}
	}

	private void verifyPassword() {
		if (isPasswordValid()) {
			onAuthenticated();
		} else {
			showPasswordError();
		}
	}

	private boolean isPasswordValid() {
		// The token combines the access right stored by onItemAction with the typed text, so
		// onItemAction must run first.
		return CommandBus.execute(LicenseProperties.VERIFY_PASSWORD,
				new AuthorizationToken(accessRights, passwordView.getPassword())).getResult();
	}

	/**
	 * Requires authListener, which is set in onItemAction and cleared in cleanUp.
	 */
	private void onAuthenticated() {
		authListener.onHidden();
		passwordView.refresh();
	}

	private void showPasswordError() {
		// The input is emptied, then the error text and error background are shown.
		passwordView.clearPassword();
		passwordView.setErrorVisible(true);
		passwordView.showErrorBackground();
	}

	@Override
	public void onItemAction(AccessRight accessType, PageView listener, View holder) {
		accessRights = accessType;
		authListener = listener;

		// The host and the shown view must be in place before onCreateContent, which attaches the
		// fingerprint view to the password view's root. The access right is applied last.
		passwordView.setHost((Object) this);
		passwordView.show2(holder);

		onCreateContent();

		passwordView.setAccessRight2(accessType);
	}

	private void startFingerprint() {
		// Hides the password container and shows progress while the fingerprint is awaited.
		fingerprintView.setViewVisible(true);
		((UnlockPasswordView) getFragment2()).setContainerVisible(false);
		showProgress();
	}

	private void fallbackToPassword() {
		if (fingerprintView != null) {
			fingerprintView.setViewVisible(false);
		}

		((UnlockPasswordView) getFragment2()).setContainerVisible(true);
		// Password mode always shows the unlock button, which onItemClick maps to verifyPassword.
		setButtons(null, ToolbarButtons.unlockButton);
	}

	@Override
	protected void cleanUp() {
		// Releases the fingerprint view and drops every listener before the parent cleanup runs.
		if (fingerprintView != null) {
			fingerprintView.onDestroy();
			fingerprintView = null;
		}
		fingerprintCallback = null;
		dismissListener = null;
		setDismissListener(null);
		authListener = null;

		super.cleanUp();
	}

}
