/*
 * Keeps a set of Flag values as bits in one int: add ORs a flag's value in, and has tests for any
 * shared bit.
 */
package unnamed;

/**
 * Helper class to implement a set of flags
 */
public class FlagSet {
    private int flags = 0;


    public FlagSet(Flag... flags) {
        for (Flag flag : flags) {
            add(flag);
        }
    }

    public void add(Flag flag) {
        flags = flags | flag.getValue();
    }

    public boolean has(Flag flag) {
        // Example: USER (2) and ADMIN (8) give 10, and has(USER) computes 10 & 2 = 2, which is
        // above 0, so it returns true.
        return (flags & flag.getValue()) > 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if (o instanceof FlagSet) {
            if (this == o) {
                result = true;
            } else {
                FlagSet rights = (FlagSet) o;
                // Two sets are equal when their bit masks match.
                if (rights.flags == flags) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    public interface Flag {
        int getValue();
    }
}
