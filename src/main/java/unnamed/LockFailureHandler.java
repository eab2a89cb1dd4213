/*
 * On its status event, and only while AntitheftSettings.ACTIVE is true, locks the device and then
 * posts LOCK_FAILED_COMMAND. It also supplies the admin disable warning text.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

public class LockFailureHandler extends AbstractHandlerOwner {
    protected boolean isAntitheftActive() {
        return Settings3.getValue(AntitheftSettings.ACTIVE);
    }

    @Handler(declaredIn = StatusEvents.class, key = "${288}")
    public void onLockFailure() {
        if(isAntitheftActive()) {
            // 3 is the code LockReason gives DEVICE_ADMIN_EXTERNAL_ATTEMPT_TO_REMOVE.
            CommandBus.sendCommand(EventTypes.DEVICE_LOCK, 3);
            CommandBus.postCommand(StatusEvents.LOCK_FAILED_COMMAND);
        }
    }

    /**
     * The warning the system shows before it lets device admin be disabled.
     */
    @Handler(declaredIn = EventTypes.class, key = "ADMIN_DISABLE_WARNING")
    public CharSequence getDisableWarning() {
        return ResourceText.getString(R.string.at_admin_disable_warning);
    }
}
