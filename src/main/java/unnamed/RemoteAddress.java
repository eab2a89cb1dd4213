/*
 * Targets a remote command can address; RemoteCommandChannel resolves them by constant name.
 */
package unnamed;

public enum RemoteAddress {
    PARENTAL_WEB_FILTERING,
    WEB_FILTERING_ROUTER,
}
