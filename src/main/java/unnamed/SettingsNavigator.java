package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens system settings screens. NEW_TASK is needed when starting from the application context.
 * With MULTIPLE_TASK each call opens a new task rather than reusing one.
 */
public class SettingsNavigator {

    public static void openSecuritySettings() {
        // Below Honeycomb this opens application settings instead of security settings.
        String action = Clock.getSdkVersion() < Build.VERSION_CODES.HONEYCOMB
                ? Settings.ACTION_APPLICATION_SETTINGS
                : Settings.ACTION_SECURITY_SETTINGS;

        Intent securitySettingsIntent = new Intent(action);
        securitySettingsIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingsNavigator.startSettingsIntent(securitySettingsIntent);
    }

    /**
     * Always opens security settings, whatever the version.
     */
    public static void openDirectSecuritySettings() {
        Intent securitySettingsIntent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        securitySettingsIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingsNavigator.startSettingsIntent(securitySettingsIntent);
    }

    public static void openDevelopmentSettings() {
        // Below Honeycomb the action is given as a literal string.
        String action = Clock.getSdkVersion() < Build.VERSION_CODES.HONEYCOMB
                ? "com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS"
                : Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS;

        Intent developmentSettingsIntent = new Intent(action);
        developmentSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingsNavigator.startSettingsIntent(developmentSettingsIntent);

    }

    public static void openDataRoamingSettings() {
        Intent roamingIntent;
        // The explicit data usage activity is used only when hasActivity reports it. Otherwise the
        // generic roaming action is used.
        final boolean shouldOpenDataUsageSummaryActivity = ComponentProvider.getComponent(AppIcons.class)
                .hasActivity("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");

        if (shouldOpenDataUsageSummaryActivity) {
            roamingIntent = new Intent();
            roamingIntent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.Settings$DataUsageSummaryActivity"));
        } else {
            roamingIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        }
        roamingIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingsNavigator.startSettingsIntent(roamingIntent);
    }

    public static void openWifiSettings() {
        Intent wifiSettingsLauch = new Intent(Settings.ACTION_WIFI_SETTINGS);
        wifiSettingsLauch.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingsNavigator.startSettingsIntent(wifiSettingsLauch);
    }

    public static void openApplicationSettings() {
        Intent applicationSettingsIntent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
        applicationSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingsNavigator.startSettingsIntent(applicationSettingsIntent);
    }

    public static void openLocationSettings() {
        Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        locationSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingsNavigator.startSettingsIntent(locationSettingsIntent);
    }

    public static void openSetPasswordSettings() {
        Intent setPasswordIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        setPasswordIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingsNavigator.startSettingsIntent(setPasswordIntent);
    }

    public static void openWirelessSettings() {
        String action = Settings.ACTION_WIRELESS_SETTINGS;
        if (Clock.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            // NFC settings on Android 4.1+
            action = Settings.ACTION_NFC_SETTINGS;
        }

        Intent wirelessSettingsIntent = new Intent(action);
        wirelessSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingsNavigator.startSettingsIntent(wirelessSettingsIntent);
    }

    public static void openAccessibilitySettings() {
        Intent accessibilityIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        accessibilityIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingsNavigator.startSettingsIntent(accessibilityIntent);
    }

    public static void openAppDetailsSettings(String packageName) {
        Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", packageName, null));

        detailsIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingsNavigator.startSettingsIntent(detailsIntent);
    }

    public static void openUsageAccessSettings() {
        // Usage access needs API 21 and overlay permission API 23. There is no version check, so
        // on older versions the fallback runs instead.
        Intent usageAccessIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        usageAccessIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingsNavigator.startSettingsIntent(usageAccessIntent);
    }

    public static void openOverlayPermissionSettings(String packageName) {
        Intent detailsIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                android.net.Uri.fromParts("package", packageName, null));

        detailsIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingsNavigator.startSettingsIntent(detailsIntent);
    }

    /**
     * On failure the same intent, with its action, data and flags, is aimed at
     * com.android.phone.Settings. The second result is ignored, so the call can end with nothing
     * opened.
     */
    private static void startSettingsIntent(Intent intent) {
        if (!NavigationHelper.startActivitySafely(intent)) {
            // fall back to the phone settings activity
            ComponentName component = new ComponentName("com.android.phone", "com.android.phone.Settings");
            intent.setComponent(component);
            NavigationHelper.startActivitySafely(intent);
        }
    }

}
