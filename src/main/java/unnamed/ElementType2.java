package unnamed;

/**
 * This class defines types of snapshots handled by individual {@link SnapshotModule}s.
 * 
 */
public enum ElementType2 {

    /**
     * Camera snapshot
     */
    CAMERA,

    /**
     * Gsp location
     */
    LOCATION,

    /**
     * Last flare location
     */
    LAST_FLARE_LOCATION,

    /**
     * Network snapshot
     */
    NETWORK_SNAPSHOT
}
