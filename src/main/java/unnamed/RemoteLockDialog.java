/*
 * Dialog that reads the remote lock's sender and time from settings into its view, shows a single
 * toolbar button and closes on any click. All three getters return the same view object.
 */
package unnamed;

import com.quanorix.ems.R;

/**
 * Dialog showing the sender and time of a remote lock
 */
public class RemoteLockDialog extends BaseStatefulPage {
    private RemoteLockInfoDialog dialogView = new RemoteLockInfoDialog();

    @Override
    public BaseContentFragment getController() {
        return getFragment2();
    }

    @Override
    public BaseController getFragment() {
        return getFragment2();
    }

    @Override
    public OverlayDialogFragment getPageController() {
        return getFragment2();
    }

    @Override
    public void onCreateContent() {
        dialogView.setSender(Settings3.getValue(AntitheftSettings.remoteLockSenderKey));
        dialogView.setLockTime(Settings3.getValue(AntitheftSettings.remoteLockTimeKey));

        dialogView.setClickListener(this);
        setTitle(R.string.antitheft_remote_lock_dialog_header);
        // Only the second button slot is used.
        setButtons(null, ToolbarButtons.toolbarButton1);
    }

    @Override
    public CardScreen getFragment2() {
        return dialogView;
    }

    @Override
    public void onItemClick(int senderId) {
        // Dismiss dialog on any button click.
        dismiss();
        // Base handling still runs after the dialog is dismissed.
        super.onItemClick(senderId);
    }
}
