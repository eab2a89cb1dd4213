/*
 * A page whose content is a popup view model built in the constructor by createViewModel.
 * attachContext stores the Android context and, after a 250L delay on the main thread, shows the
 * popup and starts listening for the close button, CommandBus events and the close-system-dialogs
 * broadcast. Any of these, or the events handled by onActivityResult and onSessionEnded, closes
 * the popup and destroys the page. cleanUp marks the page cleaned up and unregisters the receiver
 * before the base cleanup.
 */
package unnamed;

import com.quanorix.ems.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quanorix.commontools.core.commands.Handler;

public abstract class SystemDialogAwarePage<T extends PopupCloseableFragment> extends BasePage {

    private T viewModel;
    private Context context;
    private SystemDialogReceiver receiver;
    private boolean cleanedUp;

    /**
     * createViewModel runs during the superclass constructor, before subclass field initializers,
     * so implementations cannot rely on their own fields.
     */
    public SystemDialogAwarePage() {
        viewModel = createViewModel();
    }

    @Override
    public BaseContentFragment getController() {
        return getViewModel();
    }

    @Override
    public BaseController getFragment() {
        return getViewModel();
    }

    public T getViewModel() {
        return viewModel;
    }

    public void attachContext(Context context) {
        this.context = context;
        MainThreadScheduler.getInstance().postDelayed(new Task() {
            @Override
            public void run() {
                // The page may have been cleaned up during the delay. Then no popup is shown and
                // no receiver is registered, so cleanUp has nothing to unregister.
                if (cleanedUp) {
                    return;
                }
                registerSystemDialogReceiver();
            }
        }, 250L);
    }

    private void registerSystemDialogReceiver() {
        viewModel.showInPopup(context);
        registerReceiver();
    }

    private void dismissOnSystemDialog() {
        viewModel.closePopup();
        destroy();
    }

    /**
     * Needs context, which attachContext sets before scheduling this.
     */
    protected void registerReceiver() {
        CommandBus.registerHandler(this);
        viewModel.setClickListener(this);
        receiver = new SystemDialogReceiver();
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    protected abstract T createViewModel();

    @Override
    public void onItemClick(int senderId) {
        if (senderId == R.id.popup_close) {
            dismissOnSystemDialog();
        } else {
            super.onItemClick(senderId);
        }
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${332}")
    public void onActivityResult(ActivityResult activityResult) {
        dismissOnSystemDialog();
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${391}")
    public void onSessionEnded() {
        dismissOnSystemDialog();
    }

    @Override
    protected void cleanUp() {
        cleanedUp = true;
        // receiver is still null if cleanup comes before the delayed task, so unregistering is
        // skipped. Clearing it stops a second cleanUp from unregistering again.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        super.cleanUp();
    }

    class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String reason = intent.getStringExtra("reason");

            // The filter registers only this action, so any broadcast received here dismisses the
            // page.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                dismissOnSystemDialog();
            }
        }
    }
}
