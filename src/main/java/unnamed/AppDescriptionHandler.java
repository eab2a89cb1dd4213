/*
 * Bridges license commands to device-admin operations: showing a description through the admin
 * request, refreshing admins, opening admin settings for a package, and returning the description
 * text. setAppPackage keeps the package so that a later activity result with request code 3 can
 * check whether that package is registered as an admin. If no admin is found, APP_NOT_FOUND is
 * sent with the package name.
 */
package unnamed;

import com.quanorix.ems.R;
import android.support.annotation.IdRes;

import com.quanorix.commontools.core.commands.Handler;

public class AppDescriptionHandler extends BaseCommandHandler {
    /**
     * Written only by setAppPackage and read by onInstalledCheck. While it is null, the installed
     * check is skipped.
     */
    private String packageName;

    @Handler(declaredIn = LicenseProperties.class, key = "${658}")
    public void showDescription(@IdRes int descriptionResId) {
        DeviceAdminLauncher
            .requestDeviceAdmin(descriptionResId);
    }

    @Handler(declaredIn = LicenseProperties.class, key = "${659}")
    public void refreshInstalledApps() {
        AppContext
            .getService(
                DeviceAdminManager.class)
                    .refreshAdmins();
    }

    @Handler(declaredIn = LicenseProperties.class, key = "${704}")
    public void setAppPackage(String appPackage) {
        packageName = appPackage;
        DeviceAdminLauncher
            .openDeviceAdminSettings(appPackage);
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${332}")
    public void onInstalledCheck(ActivityResult result) {
        // Short-circuit order matters here: the admin lookup runs only after the request code is 3
        // and a package has been set.
        if (result
            .getRequestCode() == 3
            && packageName != null
            && AppContext
                .getService(
                    DeviceAdminManager.class)
                        .findAdmin(
                            packageName) == null) {
            CommandBus.send(
                ExtendedEventTypes.APP_NOT_FOUND,
                packageName);
        }
    }

    @Handler(declaredIn = LicenseProperties.class, key = "${656}")
    public String getDescription() {
        return ResourceText
            .getString(
                R.string.app_description);
    }
}
