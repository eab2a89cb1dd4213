package unnamed;

/**
 * An object whose @Handler methods the CommandDispatcher registers and invokes.
 */
public interface CommandHandler {
}
