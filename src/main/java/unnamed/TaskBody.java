package unnamed;

/**
 * Marks a long-running task body (a monitor that runs until it is cancelled); TaskManager does not
 * count such tasks when it checks whether it is idle.
 */
public interface TaskBody extends Task2 {
}
