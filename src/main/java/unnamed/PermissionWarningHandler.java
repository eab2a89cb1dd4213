/*
 * Keeps the permission warning notification in step with the product status and whether the
 * permission is granted, and reroutes navigation when the permission state is checked.
 */
package unnamed;

import android.annotation.TargetApi;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Handler for commands managing the notification related to used permissions.
 */
@TargetApi(23)
public class PermissionWarningHandler extends NotificationShortcuts {
    @Handler(declaredIn = GeneralSettingKeys.class, key = "${388}")
    public void onPermissionGranted(boolean isGranted) {
        ProductStatus status = CommandBus.getSetting(GeneralSettingKeys.productStatus);
        // While the product is disabled, grant changes leave the warning as it is.
        if (status.isEnabled()) {
            showPermissionWarning(!isGranted);
        }
    }

    @Handler(declaredIn = GeneralSettingKeys.class, key = "${987}")
    public void onPermissionStatusChanged(ProductStatus status) {
        // Shown only when the product is enabled and the permission is not granted; for example, a
        // disabled status hides it.
        showPermissionWarning(status.isEnabled() && !CommandBus.request(EventTypes.permissionGranted).getValue());
    }

    private boolean isPermissionGranted() {
        return CommandBus.request(EventTypes.permissionGranted).getValue();
    }

    private void showPermissionWarning(boolean show) {
        showForClass(GlobalNotificationPermissionTile.class, 90, show);
    }

    @Handler(declaredIn = GeneralSettingKeys.class, key = "${389}")
    public void checkPermissionState() {
        NavigationHelper.clearBackStack();
        if (ActivationCache.isActivated()) {
            NavigationHelper.openMainActivity();
        } else {
            NavigationHelper.openPageActivity();
        }
        // This check only hides the warning; it never shows it.
        if (isPermissionGranted()) {
            showPermissionWarning(false);
        }
    }
}
