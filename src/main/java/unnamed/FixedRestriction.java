/*
 * Holds a restriction fixed at construction. The one-argument form restricts when the value is
 * true; the two-argument form with false inverts it, so a true value becomes unrestricted.
 */
package unnamed;

public class FixedRestriction implements Restriction {

    private boolean configured;
    private boolean restricted;

    public FixedRestriction(boolean option) {
        this(option, true);
    }

    public FixedRestriction(boolean configValue, boolean restrictWhenSet) {
        configured = configValue;
        if (restrictWhenSet) {
            restricted = configValue;
        } else {
            restricted = !configValue;
        }
    }

    @Override
    public boolean isRestricted() {
        return restricted;
    }

}
