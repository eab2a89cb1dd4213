/*
 * Puts a heading and detail text on a status screen through abstract hooks, optionally appending
 * an error code or extra detail in parentheses.
 */
package unnamed;

public abstract class StatusMessageScreen extends BaseContentFragment {
    public void showMessage(int messageId, int detailId, long error) {
        String errorText = ResourceText.getString(detailId);

        showMessage(messageId, errorText, error);
    }

    public void showMessage(int messageId, String errorMessage, long errorCode) {
        // A zero code shows the message alone; a code such as 5 after "Failed" gives "Failed (5)".
        String errorText = (errorCode != 0) ? StringUtils.format("%s (%d)", errorMessage, errorCode) : errorMessage;

        setHeading(messageId);
        setDetail(errorText);

        // The three text overloads end by hiding progress, while the resource-only overload below
        // calls showStatus instead.
        hideProgress();
    }

    public void showMessage(int messageId, int detailStringId, String detailString) {
        String errorText = ResourceText.getString(detailStringId);

        if (detailString != null) {
            errorText = StringUtils.format("%s (%s)", errorText, detailString);
        }

        setHeading(messageId);
        setDetail(errorText);

        hideProgress();
    }

    public void showMessage(int headerId, int detailId) {
        setHeading(headerId);
        setDetailResource(detailId);

        showStatus();
    }

    protected abstract void showStatus();
    protected abstract void setDetail(String error);
    protected abstract void setHeading(int heading);
    protected abstract void hideProgress();
    protected abstract void setDetailResource(int textResId);
}
