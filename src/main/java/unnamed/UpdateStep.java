package unnamed;

/**
 * Declaration order fixes ordinal(), so reordering changes those values.
 */
public enum UpdateStep
{
    /** Update process is not running now */
    NO_OPERATION,
    /** Do version checks or connect to update server */
    VERSION_CHECK,
    /** Download payload or components */
    DOWNLOAD;
}
