/*
 * Settings source whose configuration can be replaced via setConfig.
 */
package unnamed;

public interface UpdatableConfigSource extends SettingsSource {

    void setConfig(PropertyHolder config);
}
