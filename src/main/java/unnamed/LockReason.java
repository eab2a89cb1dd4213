/*
 * Ties each lock reason to an integer code held in the private code field; declaration order does
 * not follow code order.
 */
package unnamed;

import com.quanorix.commontools.common.proguard.Keep;

public enum LockReason {
    @Keep
    NONE(0),
    @Keep
    DEVICE_ADMIN_EXTERNAL_ATTEMPT_TO_REMOVE(3),
    @Keep
    UNKNOWN_SIM(2),
    @Keep
    PASSWORD_FAILED(6),
    @Keep
    PORTAL_REQUEST(5);

    private int code;

    LockReason(int deviceLockReason){
        this.code = deviceLockReason;
    }

}
