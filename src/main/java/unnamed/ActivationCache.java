package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Facts about this device and its activation, as the license requests, reports and pages need
 * them. The values that depend on the license are cached until {@link #clear()}.
 */
public class ActivationCache {

    public enum Architecture {
        UNKNOWN("UNKNOWN"),
        ARM_32("ARM_32"),
        ARM_64("ARM_64"),
        X86_32("X86_32"),
        X86_64("X86_64");

        private final String name;

        Architecture(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private String identifier;
    private String activationId;

    /**
     * A large screen uses the tablet layout.
     */
    public static boolean isTablet() {
        return AppContext.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The notification centre has its own root page only in the tablet layout.
     */
    public static boolean isNotificationCenterSupported() {
        return isTablet();
    }

    /**
     * True while the license allows only restricted use.
     */
    public static boolean isRestricted() {
        return LicenseUtils2.isLicenseRestricted();
    }

    /**
     * True when the premium features are enabled, so nothing has to be offered for sale.
     */
    public static boolean isEnabled() {
        return LicenseUtils2.isPremium();
    }

    public static boolean isActivated() {
        return LicenseUtils2.isLicensed();
    }

    public synchronized void clear() {
        identifier = null;
        activationId = null;
    }

    /**
     * The user name of the current license; empty when there is none.
     */
    public synchronized String getIdentifier() {
        if (identifier == null) {
            identifier = StringUtils.emptyIfNull(LicenseUtils2.getLicenseState().getLicense().getUsername());
        }
        return identifier;
    }

    /**
     * The activation code of the current license; empty when there is none.
     */
    public synchronized String getActivationId() {
        if (activationId == null) {
            activationId = StringUtils.emptyIfNull(LicenseUtils2.getLicenseState().getLicense().getActivationCode());
        }
        return activationId;
    }

    public String getDeviceId() {
        return StringUtils.emptyIfNull(Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public byte[] getDeviceIdBytes() {
        return getDeviceId().getBytes(StandardCharsets.UTF_8);
    }

    public byte[] getHardwareId() {
        return (Build.MANUFACTURER + Build.MODEL + Build.HARDWARE).getBytes(StandardCharsets.UTF_8);
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getDeviceName() {
        return Build.DEVICE;
    }

    public String getFirmwareVersion() {
        return Build.DISPLAY;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public String getOsVersionId() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getCpuAbi() {
        return getPrimaryCpuAbi();
    }

    public String getPrimaryCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public String getSecondaryCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 1 ? Build.SUPPORTED_ABIS[1] : "";
    }

    public Architecture getArchitecture() {
        String abi = getPrimaryCpuAbi();
        Architecture result = Architecture.UNKNOWN;
        if (abi.startsWith("arm64")) {
            result = Architecture.ARM_64;
        } else if (abi.startsWith("armeabi")) {
            result = Architecture.ARM_32;
        } else if (abi.equals("x86_64")) {
            result = Architecture.X86_64;
        } else if (abi.equals("x86")) {
            result = Architecture.X86_32;
        }
        return result;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The language of the device, used while the user has chosen none.
     */
    public String getDefaultLanguage() {
        return getLanguage();
    }

    /**
     * The value that a password-reset verification code is computed from: this device's id.
     */
    public String getActivationSeed() {
        return getDeviceId();
    }

    public String getDefaultLocale() {
        return Locale.getDefault().toString();
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * The country of the SIM card; the device's country when there is no SIM.
     */
    public String getCountryCode() {
        TelephonyManager telephony = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony != null ? telephony.getSimCountryIso() : null;
        return StringUtils.isBlank(country) ? getCountry() : country.toUpperCase(Locale.US);
    }

    /**
     * The package of the store the app was installed from; empty when unknown.
     */
    public String getStoreName() {
        Context context = AppContext.getContext();
        return StringUtils.emptyIfNull(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }
}
