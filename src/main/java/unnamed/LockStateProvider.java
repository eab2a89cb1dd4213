package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Tells whether Android's own lock screen (keyguard) currently locks the device.
 */
public class LockStateProvider implements LicenseStatusBase {

    public enum LockState {
        LOCKED,
        UNLOCKED
    }

    public LockState getState() {
        KeyguardManager keyguard = (KeyguardManager) AppContext.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked() ? LockState.LOCKED : LockState.UNLOCKED;
    }
}
