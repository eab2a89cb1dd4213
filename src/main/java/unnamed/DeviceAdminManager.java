package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to Android's device administration for this app's admin receiver: whether the receiver
 * is an active admin or the device owner, the lock, password and encryption state, and the list
 * of active admins of installed apps.
 */
public class DeviceAdminManager {

    private final Class<?> receiverClass;
    private List<ComponentName> activeAdmins = new ArrayList<>();

    public DeviceAdminManager(Class<?> receiverClass) {
        this.receiverClass = receiverClass;
    }

    private static DevicePolicyManager getPolicyManager() {
        return (DevicePolicyManager) AppContext.getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    private ComponentName getReceiverComponent() {
        return new ComponentName(AppContext.getContext(), receiverClass);
    }

    public Class<?> getReceiverClass() {
        return receiverClass;
    }

    public boolean isAdminActive() {
        return getPolicyManager().isAdminActive(getReceiverComponent());
    }

    public boolean isDeviceOwner() {
        return getPolicyManager().isDeviceOwnerApp(AppContext.getContext().getPackageName());
    }

    public boolean isDeviceEncrypted() {
        int status = getPolicyManager().getStorageEncryptionStatus();
        return status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE
                || status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER;
    }

    /**
     * @return whether the device has a secure lock screen (PIN, pattern or password)
     */
    public boolean isPasswordSet() {
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) AppContext.getContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isDeviceSecure();
    }

    /**
     * Locks the screen; only possible while this app is an active admin.
     */
    public void lockNow() {
        if (isAdminActive()) {
            getPolicyManager().lockNow();
        }
    }

    /**
     * Reads the active device admins of all apps again.
     */
    public void refreshAdmins() {
        List<ComponentName> admins = getPolicyManager().getActiveAdmins();
        activeAdmins = admins != null ? new ArrayList<>(admins) : new ArrayList<ComponentName>();
    }

    /**
     * @return the active admin component of the package, or null when it has none
     */
    public ComponentName findAdmin(String packageName) {
        refreshAdmins();
        for (ComponentName admin : activeAdmins) {
            if (admin.getPackageName().equals(packageName)) {
                return admin;
            }
        }
        return null;
    }

    /**
     * @return the admin component of the package: this app's receiver for its own package,
     *         otherwise the package's active admin (or null)
     */
    public ComponentName getAdminComponent(String packageName) {
        if (AppContext.getContext().getPackageName().equals(packageName)) {
            return getReceiverComponent();
        }
        return findAdmin(packageName);
    }
}
