package unnamed;

/**
 * Log zones and "severity" levels
 */
public interface LogZones {
    // gives a '+' prefix
    static final int FLAG_ADD = 1;

    /**
     * Bit values. Zones are combined with | and tested with &.
     */
    static final int ZONE_TRACE = 4;

    // logged to the console as a warning
    static final int FLAG_WARNING = 8;

    // logged to the console as an error
    static final int FLAG_ERROR = 16;

    // error raised from native code
    static final int FLAG_NATIVE = 64;

    // native error
    static final int FLAG_NATIVE_ERROR = FLAG_NATIVE | FLAG_ERROR;

    // gives a '-' prefix
    static final int FLAG_REMOVE = 32;

    /**
     * All 32 bits set (-1), so a mask of ZONE_ALL passes every zone.
     */
    static final int ZONE_ALL = 0xFFFFFFFF;
}
