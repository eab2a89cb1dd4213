package unnamed;

/**
 * The EventTypes key names under the name that some key classes extend.
 */
public interface EventTypeNames extends EventTypes.EventTypeKeys {
}
