/*
 * Carries either result data or a numeric error code. The data constructor leaves the code at 0,
 * which hasError reads as success.
 */
package unnamed;

public final class EcpResult<T> {
    private static long errorCodeLimit = Long.valueOf("20000000", 16);

    private T resultData;
    private long errorCode;
    private String errorFilePath;

    public EcpResult(long errorCode) {
        this.errorCode = errorCode;
    }

    public EcpResult(T resultData) {
        this.resultData = resultData;
    }


    public void setData(T resultData) {
        this.resultData = resultData;
    }

    public T getData() {
        return resultData;
    }


    public long getErrorCode() {
        return errorCode;
    }

    public boolean hasError() {
        return getErrorCode() != 0L;
    }

    public String getErrorFilePath() {
        return errorFilePath;
    }

    public void setErrorFilePath( String errorFilePath ) {
        this.errorFilePath = errorFilePath;
    }

    public boolean isRetryableError() {
        // An error is retryable when its code is below hex 20000000 or is a multiple of 16. For
        // example, 0x20000010 is retryable, 0x20000011 is not, -1 is, and 0 never is.
        boolean result = hasError() && (getErrorCode() < errorCodeLimit || getErrorCode() % 16L == 0L);
        return result;
    }
}
