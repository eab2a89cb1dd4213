/*
 * Hosts a page controller in a floating, dialog-like activity: the controller class arrives in the
 * launching intent, the page is built through the object factory, and the controller's view
 * becomes the content. Page state and controller state travel as byte arrays under two bundle
 * keys. StateWriter produces them and StateReader reads them back, both from intent extras at
 * creation and from saved instance state. The activity registers on the command bus in onCreate
 * and unregisters in onDestroy. It finishes on dismissal, when a failed setup leaves nothing to
 * show, when an access-rights change now requires authorization, or when a nested result comes
 * back.
 */
package com.quanorix.commongui.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.quanorix.commontools.core.commands.Handler;

import unnamed.LicenseProperties;
import unnamed.ActivityHost;
import unnamed.AccessCredentials;
import unnamed.AppContext;
import unnamed.ArgumentKey;
import unnamed.ClickReceiver;
import unnamed.CommandBus;
import unnamed.OverlayDialogFragment;
import unnamed.ExtendedEventTypes;
import unnamed.Logger;
import unnamed.LogZones;
import unnamed.NotificationCommands;
import unnamed.ObjectFactory;
import unnamed.PageWithActivity;
import unnamed.PermissionResults;
import unnamed.StateKey;
import unnamed.StateReader;
import unnamed.StateWriter;

/**
 * Enhanced activity for displaying dialogs
 */
public class DialogActivity extends Activity implements ActivityHost, OverlayDialogFragment.DismissListener, ClickReceiver {

    /**
     * Bundle key for the page's own state (StateKey entries), stored as one byte array.
     */
    private static final String CONTROLLER_STATE_KEY = "CONTROLLER_STATE_KEY";
    /**
     * Bundle key for the page controller's state (ArgumentKey entries), stored as one byte array.
     */
    private static final String FRAGMENT_STATE_KEY = "FRAGMENT_STATE_KEY";

    /**
     * Set in initController; stays null if the intent carried no controller class or if creation
     * failed before the assignment, which onSaveInstanceState, onRestoreInstanceState and
     * onDestroy check for.
     */
    private PageWithActivity page;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.attach(this);
        CommandBus.registerHandler(this);
        // Touches outside the window are reported to it, and with the next flag they also pass
        // through to windows behind, so the dialog does not block the rest of the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        Intent intent = getIntent();
        initController(intent, savedInstanceState);
    }

    private void initController(Intent intent, Bundle savedInstanceState) {
        Class<?> controller = null;
        try {
            // The extra must hold a Class object; a value of any other type throws
            // ClassCastException, which is logged and leaves controller null so the dialog closes
            // below.
            controller = (Class<?>) intent.getExtras().get("DETACHED_DIALOG_NAME");
        } catch (ClassCastException e) {
            Logger.log(LogZones.FLAG_ERROR, DialogActivity.class, "${614}");
        }

        if (controller == null) {
            Logger.log(LogZones.FLAG_ERROR, DialogActivity.class, "${615}");
            // Without a controller there is nothing to show, so the activity finishes at once.
            onDismiss();
        } else {
            try {
                // The page becomes its own controller's authorization handler and reports
                // dismissal back to this activity through the listener.
                page = ObjectFactory.createInstance(PageWithActivity.class, controller);
                page.getPageController().setAuthorizationHandler(page);
                page.setActivity(this);
                page.setListener(this);

                // The controller's view is built and set as content before any state is applied.
                View contentView = page.getPageController().createView(getLayoutInflater(), null, null);
                setContentView(contentView);

                // Page state from the intent is applied before onCreateContent and controller
                // state after it. Saved instance state, if present, is applied last and so
                // overrides the intent values.
                StateReader<StateKey> controllerState = readControllerState(intent.getExtras());
                if (controllerState != null) {
                    page.restoreState(controllerState);
                }
                page.onCreateContent();

                StateReader<ArgumentKey> fragmentState = readFragmentState(intent.getExtras());
                if (fragmentState != null) {
                    page.getPageController().restoreState(fragmentState);
                }
                if (savedInstanceState != null) {
                    // Called directly here; the framework also calls onRestoreInstanceState itself
                    // after onStart when a saved bundle exists.
                    onRestoreInstanceState(savedInstanceState);
                }
            } catch (Throwable ex) {
                // Any failure while building or restoring the page is logged with the controller's
                // simple name and closes the dialog.
                Logger.log(LogZones.FLAG_ERROR, DialogActivity.class, "${616}", controller.getSimpleName(), "${617}", ex);
                onDismiss();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent rebuilds the page from scratch with the new controller and extras; no saved
        // instance state is passed in.
        initController(intent, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both states are written only when a page exists, each serialized to bytes under its own
        // key, matching what readControllerState and readFragmentState look for.
        if (page != null) {
            StateWriter<StateKey> m_controllerState = new StateWriter<>();
            page.saveState(m_controllerState);

            StateWriter<ArgumentKey> m_fragmentState = new StateWriter<>();
            page.getPageController().saveState(m_fragmentState);

            outState.putAll(createStateBundle(CONTROLLER_STATE_KEY, m_controllerState));
            outState.putAll(createStateBundle(FRAGMENT_STATE_KEY, m_fragmentState));
        } else {
            Logger.log(LogZones.FLAG_ERROR, DialogActivity.class, "${618}");
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (page != null) {
            // Restores page state before controller state, the same order as in initController.
            page.restoreState(readControllerState(savedInstanceState));
            page.getPageController().restoreState(readFragmentState(savedInstanceState));
        } else {
            Logger.log(LogZones.FLAG_ERROR, DialogActivity.class, "${619}");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The page is told it is hidden before the default back handling finishes the activity.
        page.onHidden();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Leaves the command bus before the page is destroyed, undoing the registration made in
        // onCreate.
        CommandBus.unregisterHandler(this);

        if (page != null) {
            page.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        // Dismissing the dialog fragment and a failed setup both end the whole activity.
        finish();
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${310}")
    public void onAccessRightChange() {
        // Runs on the access-rights event: it asks the bus, given the page's action kind and
        // session scope, whether authorization is now required, and closes the dialog if it is.
        boolean authRequired = CommandBus.dispatch(NotificationCommands.accessRightCommand, new AccessCredentials(page.getActionKind(), page.getSessionScope())).getValue();
        if (authRequired) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are not handled here; they are wrapped and forwarded on the bus as a
        // feature command.
        PermissionResults requestResult = new PermissionResults(requestCode, permissions, grantResults);
        CommandBus.dispatch(NotificationCommands.featureCommand, requestResult);
    }

    /**
     * Lets callers prepare page state in the same bytes-under-key form that initController reads
     * from intent extras.
     */
    public static Bundle createControllerStateBundle(StateWriter<StateKey> controllerParams) {
        return createStateBundle(CONTROLLER_STATE_KEY, controllerParams);
    }

    private static Bundle createStateBundle(String key, StateWriter<? extends Enum<?>> params) {
        Bundle bundle = new Bundle();
        // The readers below reverse this by looking up the same key.
        bundle.putByteArray(key, params.toBytes());
        return bundle;
    }

    private StateReader<StateKey> readControllerState(Bundle data) {
        // Yields null when the bundle is null or lacks the key, which initController treats as
        // nothing to restore.
        byte[] byteArray = (data != null) ? data.getByteArray(CONTROLLER_STATE_KEY) : null;
        return (byteArray != null) ? new StateReader<StateKey>(byteArray) : null;
    }

    private StateReader<ArgumentKey> readFragmentState(Bundle data) {
        byte[] byteArray = (data != null) ? data.getByteArray(FRAGMENT_STATE_KEY) : null;
        return (byteArray != null) ? new StateReader<ArgumentKey>(byteArray) : null;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // Passes a nested result straight back to this dialog's caller and closes it.
        setResult(resultCode, data);
        finish();
    }

}
