package unnamed;

/**
 * The CommandBus under the name that some callers send and read events by.
 */
public class EventDispatcher extends CommandBus {
}
