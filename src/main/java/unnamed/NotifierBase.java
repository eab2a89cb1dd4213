package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Base of the modules that notify the owner's contacts about the device: it listens to changes of
 * the trusted contacts and is told the reason each time the device gets locked.
 */
public abstract class NotifierBase extends AbstractHandlerOwner implements SettingListener {

    @Override
    public void onStart() {
        super.onStart();
        Settings3.addListener(ContactKeys.contactsChangedKey, this);
    }

    @Override
    public void onSettingChanged(SettingKey<?> settingKey, Object data, ListChangeType changeType) {
        // nothing by default
    }

    @Handler(declaredIn = ActivationScreens.class, key = "DEVICE_LOCKED")
    public void onDeviceLocked(Integer lockReason) {
        onLockReason(lockReason);
    }

    /**
     * Called with the lock reason when the device has been locked.
     */
    protected abstract void onLockReason(int lockReason);
}
