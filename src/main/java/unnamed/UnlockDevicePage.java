/*
 * Unlock wizard page that hosts a password unlock page and, when enabled and supported, a
 * fingerprint unlock page inside its own layout. Password entries are published as credentials
 * with the USER right, and fingerprint success requests an unlock. Forgot-password raises
 * FORGOT_PASSWORD_EVENT for the wizard. The fingerprint listener's onUsePassword switches the
 * visible half from fingerprint to password.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

/**
 * Page to unlock the device by password or fingerprint
 */
public class UnlockDevicePage extends AbstractWizardPage {
    public static final Event FORGOT_PASSWORD_EVENT = new Event("FORGOT_PASSWORD", true);
    public static final Event forgotPasswordSource = FORGOT_PASSWORD_EVENT;

    private PasswordUnlockPage passwordPage;
    private FingerprintUnlockPage fingerprintPage;

    private final UnlockDevicePage2 lockView = new UnlockDevicePage2();

    private FingerprintListener fingerprintListener = new FingerprintListener() {
        @Override
        public void onUsePassword() {
            showPasswordUnlock();
        }

        @Override
        public void onUnlockRequested() {
            CommandBus.request(LicenseProperties.FINGERPRINT_UNLOCK);
        }
    };

    private UnlockListener passwordListener = new UnlockListener() {
        @Override
        public void onForgotPassword() {
            sendEvent(FORGOT_PASSWORD_EVENT);
        }

        @Override
        public void onPasswordEntered(String enteredPassword) {
            // The credentials pair getActionKind, USER here, with the typed password.
            AuthorizationToken newCredentials = new AuthorizationToken(getActionKind(), enteredPassword);
            CommandBus.publish(LicenseProperties.PASSWORD_SUBMITTED, newCredentials);
        }
    };

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        // The child pages bind to this page's root view and attach before super.attachPage, so
        // both halves are set up by the time the base page attaches.
        passwordPage = new PasswordUnlockPage(passwordListener);
        passwordPage.getController().bindViews(lockView.getRootView());
        passwordPage.attachPage(pageFrame);

        // Both checks must pass: the setting must be on and the command bus must report
        // fingerprint support. Otherwise fingerprintPage stays null and only the password half is
        // used.
        if (Settings3.getValue(AntitheftSettings.fingerprintEnabledSetting)) {
            if (CommandBus.request(LicenseProperties.FINGERPRINT_SUPPORTED).getValue()) {
                fingerprintPage = new FingerprintUnlockPage(fingerprintListener, R.layout.unlock_device_fingerprint_fragment);
                fingerprintPage.getController().bindViews(lockView.getRootView());
                fingerprintPage.attachPage(pageFrame);
                // When fingerprint is available it is shown first and the password half is hidden.
                showFingerprintUnlock();
            }
        }

        super.attachPage(pageFrame);

        setHeaderTitle(R.string.common_unlock);
        setPageStatus(Severity.SECURITY_RISK);

        lockView.showReason(CommandBus.request(SettingActions.countSettingTwo).getValue());
    }

    @Override
    public BaseContentFragment getController() {
        return lockView;
    }

    @Override
    public AccessRight getActionKind() {
        return AccessRight.USER;
    }

    private void showFingerprintUnlock() {
        fingerprintPage.setViewVisible(true);
        passwordPage.setViewVisible(false);
    }

    private void showPasswordUnlock() {
        // The null check covers the case where no fingerprint page was created.
        if (fingerprintPage != null) {
            fingerprintPage.setViewVisible(false);
        }
        passwordPage.setViewVisible(true);
    }

    @Override
    protected void cleanUp() {
        // Child pages are destroyed and cleared before the listeners are dropped and the base
        // cleanup runs.
        if (passwordPage != null) {
            passwordPage.destroy();
            passwordPage = null;
        }
        if (fingerprintPage != null) {
            fingerprintPage.destroy();
            fingerprintPage = null;
        }
        fingerprintListener = null;
        passwordListener = null;

        super.cleanUp();
    }
}
