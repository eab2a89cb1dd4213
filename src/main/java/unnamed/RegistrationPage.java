package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import java.nio.charset.StandardCharsets;

/**
 * Who registers this device: the Google account on the device, the e-mail address given for the
 * activation and the registration code, as the activation requests and pages need them.
 */
public class RegistrationPage {
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    /**
     * The name (e-mail address) of the first Google account on the device; empty when there is
     * none or it may not be read.
     */
    public String getAccountId() {
        String result = "";
        try {
            Account[] accounts = AccountManager.get(AppContext.getContext()).getAccountsByType(GOOGLE_ACCOUNT_TYPE);
            if (accounts.length > 0) {
                result = accounts[0].name;
            }
        } catch (SecurityException e) {
            Logger.log(LogZones.FLAG_ERROR, RegistrationPage.class, e);
        }
        return result;
    }

    public String getAccountEmail() {
        return getAccountId();
    }

    /**
     * The e-mail address given for the activation.
     */
    public String getEmail() {
        return Settings3.getValue(PrefKeys.ACTIVATION_EMAIL);
    }

    public void setEmail(String email) {
        Settings3.setValue(PrefKeys.ACTIVATION_EMAIL, email);
    }

    public String getRegistrationCode() {
        return Settings3.getValue(PrefKeys.REGISTRATION_CODE);
    }

    /**
     * The license key of the current license, the user part of the seat.
     */
    public byte[] getLicenseBytes() {
        return StringUtils.emptyIfNull(LicenseUtils2.getLicenseState().getLicense().getLicenseKey()).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Lets the user pick one of the Google accounts on the device.
     */
    public Intent createEmailPickerIntent() {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{GOOGLE_ACCOUNT_TYPE}, null, null, null, null);
    }

    public String getEmailFromResult(ActivityResult result) {
        return result.getData() != null ? result.getData().getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
    }
}
