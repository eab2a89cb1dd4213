/*
 * Shows a pending permission request as a card dialog and returns the outcome to the caller as an
 * activity result. An anonymous PermissionController supplies the system request and the resolved
 * callback, and hides the dim view while the system dialog should be shown. The request is saved
 * and restored under one state key. The result intent carries the request's client operation and
 * client data: RESULT_OK is set when every permission is resolved, and RESULT_CANCELED when the
 * page is hidden.
 */
package unnamed;

import com.quanorix.ems.R;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class PermissionActivity extends BaseStatefulPage {
    private static final StateKey STATE_KEY = StateKey.PARAM_1;

    private PermissionController permissionController = new PermissionController() {

        @Override
        protected boolean isPermissionGranted(String requiredPermission) {
            return PermissionActivity.this.shouldShowPermissionRationale(requiredPermission);
        }

        @Override
        protected void requestPermissionsFromSystem(String[] requiredPermissions, int requestCode) {
            PermissionActivity.this.requestPermissionsFor(requiredPermissions, requestCode);
        }

        @Override
        protected void onPermissionsResolved() {
            PermissionActivity.this.finishWithResult(Activity.RESULT_OK, createResultIntent());
        }

        // After the base class sets up the presenter and the bus handler, the system dialog is
        // requested at once when shouldShowPermissionDialog holds. The card's divider, the accent
        // and the presenter's progress are then hidden.
        @Override
        public void applyRequest() {
            super.applyRequest();
            if (shouldShowPermissionDialog()) {
                requestPermissions();
            }
            PermissionActivity.this.dialog.setDividerVisible(false);
            PermissionActivity.this.dialog.setAccentVisible(false);
            setVisible(false);
        }

        // The base call can already finish the activity through onPermissionsResolved. When
        // permissions are still required, the view returned by notifyDismissed is INVISIBLE while
        // the system dialog is pending and VISIBLE otherwise.
        @Override
        protected void updatePermissions() {
            super.updatePermissions();
            View dimView = PermissionActivity.this.getFragment2().notifyDismissed();
            if (PermissionActivity.this.permissionController.hasRequiredPermissions()) {
                int visibility = shouldShowPermissionDialog() ? View.INVISIBLE : View.VISIBLE;
                dimView.setVisibility(visibility);
            }
        }

        // True only when something is still required, isPermissionGranted is false for all of it,
        // and hasRejectedPermission finds nothing.
        private boolean shouldShowPermissionDialog() {
            return permissionController.hasRequiredPermissions()
                    && !permissionController.hasGrantedPermission()
                    && !permissionController.hasRejectedPermission();
        }

    };

    /**
     * The presenter binds to the card's root view, so the permission list is shown inside this
     * dialog.
     */
    private CardScreen dialog = new CardScreen(R.layout.PERMISSION_PANEL) {
        @Override
        public void bindViews(View root) {
            super.bindViews(root);
            permissionController.getPresenter().bindViews(root);
        }
    };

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
    public CardScreen getFragment2() {
        return dialog;
    }

    /**
     * applyRequest runs before the title and button are set. The single button uses the shared
     * requestAction, whose code onItemClick passes on to requestPermissions.
     */
    @Override
    public void onCreateContent() {
        super.onCreateContent();
        permissionController.applyRequest();
        setTitle(R.string.PERMISSION_TITLE);
        setButtons(null, PermissionController.requestAction);
    }

    /**
     * Runs the check again when the user returns from the system dialog or the app settings
     * screen.
     */
    @Override
    public void onResume() {
        permissionController.refresh();
    }

    @Override
    public void onHidden() {
        setResult(Activity.RESULT_CANCELED, createResultIntent());
    }

    @Override
    public void onItemClick(int senderId) {
        permissionController.onItemClick(senderId);
        super.onAction(senderId);
    }

    /**
     * A fresh request filled from state replaces the controller's default request.
     */
    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        PermissionRequest request = new PermissionRequest();
        stateToRestore.fillObject(STATE_KEY, request);
        permissionController.setRequest(request);
    }

    /**
     * Writes the request only when it is not null, under the same key that writeRequest uses.
     */
    @Override
    public void saveState(StateWriter<StateKey> stateToSave) {
        if (permissionController.getRequest() != null) {
            stateToSave.putObject(STATE_KEY, permissionController.getRequest());
        }
    }

    /**
     * Lets callers put a request into launch state under the key that restoreState reads.
     */
    public static StateWriter<StateKey> writeRequest(StateWriter writer, PermissionRequest request) {
        return writer.putObject(STATE_KEY, request);
    }

    /**
     * Needs a non-null request. Client data is added only when present.
     */
    protected Intent createResultIntent() {
        Intent result = new Intent();
        result.putExtra("EXTRA_CLIENT_OPERATION", permissionController.getRequest().getClientOperation());
        SerializedPayload data = permissionController.getRequest().getClientData();
        if (data != null) {
            data.putIntoIntent(result, "EXTRA_CLIENT_DATA");
        }
        return result;
    }
}
