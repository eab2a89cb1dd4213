package unnamed;

/**
 * How a page asks for the password: once per session, or every time (MANDATORY).
 */
public enum AuthorizationMode {
    SESSION,
    MANDATORY
}
