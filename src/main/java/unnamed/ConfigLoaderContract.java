/*
 * Marker interface that adds nothing to ConfigContract; ProductConfigLoader implements it.
 */
package unnamed;

public interface ConfigLoaderContract extends ConfigContract {}
