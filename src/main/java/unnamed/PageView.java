package unnamed;

/**
 * Told by the authentication dialog how it ended: onHidden once access is granted, onShown when it
 * is left without access.
 */
public interface PageView {
    void onHidden();

    void onShown();
}
