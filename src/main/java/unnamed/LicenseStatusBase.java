/*
 * Marker interface: it adds no members to ConfigContract.
 */
package unnamed;

public interface LicenseStatusBase extends ConfigContract {
}
