package unnamed;

/**
 * A piece of work that is posted, scheduled or queued to run later.
 */
public interface Task {

    void run();
}
