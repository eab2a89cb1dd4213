package unnamed;

/**
 * A GUI object that receives events from the command bus: it is registered with
 * CommandBus.registerHandler and its handler methods are found by scanning it.
 */
public interface ClickReceiver extends CommandHandler {
}
