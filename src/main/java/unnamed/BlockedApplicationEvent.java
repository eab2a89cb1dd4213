/*
 * Event payload holding the InstalledApplication given at construction and a reason of
 * caller-chosen type E, which stays null until setBlockReason is called.
 */
package unnamed;

public class BlockedApplicationEvent<E> {
    private InstalledApplication application;

    private E blockReason;

    public BlockedApplicationEvent(InstalledApplication installedApplication) {
        application = installedApplication;
    }

    public InstalledApplication getApplication() {
        return application;
    }

    public void setBlockReason(E blockReason) {
        this.blockReason = blockReason;
    }
}
