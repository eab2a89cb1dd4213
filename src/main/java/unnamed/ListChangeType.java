package unnamed;

/**
 * Enum that determines how a list can change.
 */
public enum ListChangeType {
    /**
     * No change occurred
     */
    NONE,

    /**
     * List was set
     */
    SET,

    /**
     * Some items are added
     */
    LIST_ADDED,

    /**
     * Some items are removed
     */
    LIST_REMOVED,

    /**
     * Some items are updated
     */
    LIST_UPDATED,

    /**
     * List was cleared
     */
    LIST_CLEARED
}
