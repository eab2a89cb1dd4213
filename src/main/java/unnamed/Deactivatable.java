package unnamed;

/**
 * A controller registered on the command bus while it is shown; ListenableController takes it off
 * the bus when it is cleaned up.
 */
public interface Deactivatable extends ClickReceiver {
}
