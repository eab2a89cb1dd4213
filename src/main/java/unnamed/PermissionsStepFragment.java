/*
 * Wizard page that asks for a set of runtime permissions through a PermissionController subclass.
 * The request comes from page state under STATE_KEY: writeRequest or saveState store it,
 * restoreState hands it to the controller, and attachPage applies it. The controller's presenter
 * binds its views inside this page's content layout, and clicks reach the controller before the
 * page. Once the controller reports the permissions resolved, the page moves the wizard on, or
 * goes back if no wizard controller was set.
 */
package unnamed;

import com.quanorix.ems.R;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

/**
 * A page for gaining all necessary permissions at once and in bulk.
 */
@AnalyticsName("Step 5 - Permissions")
@TargetApi(Build.VERSION_CODES.M)
public class PermissionsStepFragment extends BasePage implements WizardPage {

    private static final StateKey STATE_KEY = StateKey.PARAM_1;

    /**
     * Stays null unless setWizardController is called, and onPermissionsResolved chooses between
     * moving the wizard on and going back based on it.
     */
    private WizardController wizardController;

    private PermissionController permissionHelper = new PermissionController() {

        @Override
        protected boolean isPermissionGranted(String permission) {
            return android.support.v13.app.b.a(getPageFragment(), permission);
        }

        @Override
        protected void requestPermissionsFromSystem(String[] permissions, int requestCode) {
            android.support.v13.app.b.a(getPageFragment(), permissions, requestCode);
        }

        @Override
        protected void onPermissionsResolved() {
            if (wizardController != null) {
                wizardController.handleEvent(Event.NEXT);
            } else {
                goBack();
            }
        }

    };

    /**
     * The page content. Binding it also binds the controller's presenter to the same view, so both
     * use permissionsStepLayout.
     */
    private BaseContentFragment actionButtons = new BaseContentFragment(R.layout.permissionsStepLayout) {
        @Override
        public void bindViews(View view) {
            super.bindViews(view);
            permissionHelper.getPresenter().bindViews(view);
        }
    };

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return actionButtons;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.permissionsTitle);
        showButtons(null, PermissionController.requestAction);
        // The request is applied only after the base page is attached and the header and action
        // button are set.
        permissionHelper.applyRequest();
    }

    @Override
    public boolean handleEvent(EventInfo event) {
        return true;
    }

    @Override
    public void setWizardController(WizardController wizardController) {
        this.wizardController = wizardController;
    }

    @Override
    public void checkAutoRefresh() {
        permissionHelper.refresh();
    }

    @Override
    public void onItemClick(int senderId) {
        // Let the permission controller process the views
        permissionHelper.onItemClick(senderId);
        // Then pass the action on to the page
        super.onAction(senderId);
    }

    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        // A fresh request is passed on every time. If the state has nothing under STATE_KEY,
        // fillObject leaves it as constructed.
        PermissionRequest request = new PermissionRequest();
        stateToRestore.fillObject(STATE_KEY, request);
        permissionHelper.setRequest(request);
    }

    @Override
    public void saveState(StateWriter<StateKey> stateToSave) {
        // Nothing is written when the controller holds no request, so a later restoreState hands
        // the controller an unfilled request.
        if (permissionHelper.getRequest() != null) {
            stateToSave.putObject(STATE_KEY, permissionHelper.getRequest());
        }
    }

    /**
     * Writes the permission request into the given state object.
     *
     * @param writer The writer to use to store the request.
     * @param request The request to store.
     *
     * @return The modified writer.
     */
    public static StateWriter<StateKey> writeRequest(StateWriter writer, PermissionRequest request) {
        return writer.putObject(STATE_KEY, request);
    }
}
