/*
 * Root of the settings source interfaces; each source reports its TargetType.
 */
package unnamed;

public interface SettingsSource {

    TargetType getType();
}
