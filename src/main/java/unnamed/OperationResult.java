package unnamed;

/**
 * Result of an operation: its payload data and its error code.
 *
 * @param <T>
 *            - Type of the data accompanied with the result
 */
public class OperationResult<T> {

    /**
     * Data may be set even when errorCode is non-zero; the constructor checks neither value.
     */
    private T data;
    /**
     * Any non-zero value counts as an error, including negative ones.
     */
    private long errorCode;

    /**
     * Creates a new result object to wrap data of the result type with the
     * specific operation error code.
     *
     * @param resultData
     *            - Payload data
     * @param error
     *            - Operation error code
     */
    public OperationResult(T resultData, long error) {
        data = resultData;
        errorCode = error;
    }

    /**
     * @return Operation payload data
     */
    public T getData() {
        return data;
    }

    /**
     * @return Operation error code, zero if no error
     */
    public long getErrorCode() {
        return errorCode;
    }

    /**
     * @return True if the operation wasn't completed successfully
     */
    public boolean hasError() {
        return errorCode != 0;
    }
}
