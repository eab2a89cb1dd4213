package unnamed;

import com.quanorix.commontools.common.proguard.Keep;

/**
 * Device status code with its protocol value.
 */
public enum DeviceStatusCode {

    @Keep
    NORMAL(0x00),

    @Keep
    SUSPICIOUS(0x01),

    /**
     * Protocol values do not follow declaration order: STOLEN is 3 and MISSING is 2. Use
     * getProtocolValue, never ordinal().
     */
    @Keep
    STOLEN(0x03),

    @Keep
    MISSING(0x02);


    private int protocolValue;

    /**
     * Constructor for value.
     */
    DeviceStatusCode(int ecpProtocolValue) {
        protocolValue = ecpProtocolValue;
    }

    /**
     * Returns protocol value of current state.
     */
    public int getProtocolValue() {
        return protocolValue;
    }

    /**
     * Transforms value from protocol to state, NORMAL if no state matches.
     */
    public static DeviceStatusCode fromProtocolValue(int ecpProtocolValue) {
        // An unknown value, for example 5, maps to NORMAL instead of throwing.
        DeviceStatusCode result = NORMAL;
        for (DeviceStatusCode seatState : DeviceStatusCode.values()) {
            if (seatState.protocolValue == ecpProtocolValue) {
                result = seatState;
                break;
            }
        }
        return result;
    }
}
