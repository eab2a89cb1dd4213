package unnamed;

/**
 * Object to carry information about available and working features.
 */
public class StarCount {
    /**
     * As built by OptimizationManager.getStars, actualStars never exceeds availableStars, because
     * both count only supported features.
     */
    private int actualStars;
    private int availableStars;


    public StarCount(int actualStars, int availableStars) {
        this.actualStars = actualStars;
        this.availableStars = availableStars;
    }

    /**
     * Returns number of features that are working.
     */
    public int getActualStars() {
        return actualStars;
    }

    /**
     * Returns number of features that are supported on the device.
     */
    public int getAvailableStars() {
        return availableStars;
    }
}
