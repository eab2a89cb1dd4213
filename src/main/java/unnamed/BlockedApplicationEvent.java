package unnamed;

/**
 * Carries the blocked app and a reason whose type the sender chooses. The reason stays null until
 * setBlockReason is called.
 */
public class BlockedApplicationEvent<E> {
    private App application;

    private E blockReason;

    public BlockedApplicationEvent(App installedApplication) {
        application = installedApplication;
    }

    public App getApplication() {
        return application;
    }

    public void setBlockReason(E blockReason) {
        this.blockReason = blockReason;
    }
}
