/*
 * States an update can report, from in progress to ready to update.
 */
package unnamed;

public enum UpdateState
{
    IN_PROGRESS,
    UP_TO_DATE,
    NEW_VERSION_AVAILABLE_ON_ESET_SERVER,
    NEW_VERSION_DOWNLOADING,
    NEW_VERSION_READY_TO_UPDATE;
}
