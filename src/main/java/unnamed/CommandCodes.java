package unnamed;

/**
 * Holder of the key-name interface that some key classes extend.
 */
public class CommandCodes extends EventTypes {
	public interface BasePropertyKeys extends EventTypes.EventTypeKeys {
	}
}
