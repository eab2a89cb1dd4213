/*
 * Implemented by values that attach to a fixed or an updatable config source.
 */
package unnamed;

public interface SourceBinder {

    void bindSource(ConfigSource settingsSource);

    void bindUpdatableSource(UpdatableConfigSource settingsSource);
}
