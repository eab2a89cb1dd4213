package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

public class ConfirmDialogFragment extends ViewActionBase {

    private OnConfirmListener confirmListener;

    /**
     * The empty text is used until setContent is called.
     */
    private int questionHeader = R.string.emptyText;

    private int questionText = R.string.emptyText;

    private PageButton buttonLeft;

    private PageButton buttonRight;

    public ConfirmDialogFragment() {
        setContentLayoutId(R.layout.confirmDialogLayout);
    }

    /**
     * Sets the content for this confirm dialog.
     *
     * @param questionHeader The resource id of the header for the question.
     * @param questionText   The resource id of the actual question the user is asked.
     * @param buttonLeft     The left button that should appear in the panel.
     * @param buttonRight    The right button that should appear in the panel.
     */
    public void setContent(int questionHeader, int questionText, PageButton buttonLeft, PageButton buttonRight) {
        // These values are only read in bindViews, so setContent must come before the dialog is
        // bound.
        this.questionHeader = questionHeader;
        this.questionText = questionText;
        this.buttonLeft = buttonLeft;
        this.buttonRight = buttonRight;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ((TextView) view.findViewById(R.id.questionText)).setText(questionText);
        setTitle(questionHeader);
        setButtons(buttonLeft, buttonRight);
    }

    /**
     * Sets the listener that should be notified when the user confirms with the right button.
     *
     * @param onConfirmListener Listener to be notified.
     */
    public void setOnDismissListener(OnConfirmListener onConfirmListener) {
        this.confirmListener = onConfirmListener;
    }

    @Override
    protected void notifyClick(int senderId) {
        super.notifyClick(senderId);
        // Only the right button confirms. buttonRight must be set, or any click throws
        // NullPointerException.
        if (senderId == buttonRight.getCode() && confirmListener != null) {
            confirmListener.onConfirm();
        }

        // Every click ends with refresh, whether or not it was a confirm.
        refresh();
    }

    /**
     * Listener interface for components listening on the state of the dialog.
     */
    public static interface OnConfirmListener {

        /**
         * Listener method, called when the user confirms the change.
         */
        public void onConfirm();
    }
}
