package unnamed;

/**
 * Result of work done in the background; it is published once the work has finished.
 */
public class AsyncResult<T> {

    private volatile T result;

    public void publishResult(T result) {
        this.result = result;
    }
}
