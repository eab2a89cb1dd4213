package unnamed;

/**
 * A module (BaseModule) under the name that some modules extend.
 */
public abstract class ComponentRegistryBase extends BaseModule {
}
