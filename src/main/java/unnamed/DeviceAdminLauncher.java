package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.support.annotation.IdRes;

public class DeviceAdminLauncher {

    /**
     * Asks the user to activate this app's device admin receiver. The sanitized text for messageId
     * is shown as the explanation.
     */
    public static void requestDeviceAdmin(@IdRes int messageId) {
        DeviceAdminManager manager = AppContext.getService(DeviceAdminManager.class);
        Class deviceAdminItem = manager.getReceiverClass();
        ComponentName demo = new ComponentName(AppContext.getContext(), deviceAdminItem);

        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, demo);

        String explanation = ResourceText.getString(messageId);
        explanation = TextUtil.sanitize(explanation);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, explanation);
        ServiceLauncher.startIntent(intent, 4);
    }

    /**
     * Opens DeviceAdminAdd in com.android.settings directly, with the admin component for
     * appPackage.
     */
    public static void openDeviceAdminSettings(String appPackage) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                "com.android.settings", "com.android.settings.DeviceAdminAdd"));
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                AppContext.getService(DeviceAdminManager.class).getAdminComponent(appPackage));
        ServiceLauncher.startIntent(intent, 3);
    }

}
