/*
 * Two debug modes; the enum adds no fields or behavior.
 */
package unnamed;

public enum DebugMode {
    APPLICATION_DEBUG,
    MDM_DEBUG;

    DebugMode() {
    }
}
