/*
 * Settings source that also hands out its parsed configuration.
 */
package unnamed;

public interface ConfigSource extends SettingsSource {

    PropertyHolder getConfig();
}
