/*
 * Lists the browser protection states as plain constants with no attached data.
 */
package unnamed;

public enum BrowserProtectionState {
    OUT_OF_COMPLIANCE,
    UNPROTECTED_BROWSER,
    LIMITED_BROWSER,
    BLOCKED_BROWSER,
    BLOCKED_LIMITED_BROWSER
}
