package unnamed;

/**
 * The system services component under the name the device code uses; see {@link Clock}.
 */
public class DeviceInfo extends Clock {
}
