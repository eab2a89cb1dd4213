package unnamed;

public enum SessionState {
	/**
	 * Only ACTIVE lets the session's right take effect in SessionManager.
	 */
	INACTIVE, // Application protection session is not active.
	INTERRUPTED, // Application protection session is suspended.
	ACTIVE // Application protection session is active.
}
