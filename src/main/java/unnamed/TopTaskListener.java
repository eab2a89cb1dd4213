package unnamed;

/**
 * Marks a worker task that runs as a top-level task of the task manager.
 */
public interface TopTaskListener {
}
