package unnamed;

/**
 * Class provide bitset functionality
 */
public class Flags {
    /**
     * Value by default.
     */
    static public int defaultFlags = 0;

    /**
     * Set single flag.
     */
    static public int setFlag(int flags, int flagConstant, boolean isSet) {
        // Clearing keeps every other bit. For example, flags 0b110 with flag 0b010 and isSet false
        // gives 0b100.
        return (isSet ? flags | flagConstant : ~flagConstant & flags);
    }

    /**
     * True, if flag is set and false otherwise.
     */
    static public boolean hasFlag(int flags, int flagConstant) {
        // For a multi-bit constant, this is true if any one of its bits is set.
        return ((flags & flagConstant) != 0);
    }
}
