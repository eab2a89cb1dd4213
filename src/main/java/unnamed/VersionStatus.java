/*
 * Plain constants naming the outcomes of a version comparison.
 */
package unnamed;

public enum VersionStatus {
    NEW_VERSION_AVAILABLE,
    EQUAL_VERSION_WITH_CURRENT,
    OLD_VERSION,
    UNDEFINED_VERSION
}
