/*
 * Replies a RemoteCommandChannel passes to ClientListener.onReply, resolved from the message by
 * constant name.
 */
package unnamed;

public enum RemoteReply {
    PARENTAL_WEB_FILTER_CHECK_URL_RESULT,
    PARENTAL_WEB_FILTER_TRY_PASSWORD_RESULT,
    PARENTAL_WEB_FILTER_EXCEPTION_RESULT,
    ANTIPHISHING_CHECK_URL_RESULT,
    BROWSER_CHECK_URL_RESULT
}
