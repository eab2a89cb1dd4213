/*
 * Lists the activation states: none, in progress, failed, network error, active.
 */
package unnamed;

public enum ActivationStatus {
    NO_ACTIVE,
    PROGRESS,
    FAILED,
    NETWORK_ERROR,
    ACTIVE;
}
