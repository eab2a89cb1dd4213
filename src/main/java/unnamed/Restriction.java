package unnamed;

public interface Restriction {

    /**
     * Is feature active, disabled, restricted, or within set limits.
     */
    boolean isRestricted();

}
