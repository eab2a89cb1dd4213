package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult (com.google.android.gms:play-services-basement),
 * which Maven Central does not serve: the outcome of a Play services connection or availability
 * check, as an error code.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_DISABLED = 3;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
