/*
 * Works out which permissions of a request are still needed and shows their descriptors through a
 * PermissionListFragment. loadRequiredPermissions sends the request's permissions through
 * CommandBus, and the result limits the list that getPermissionsToShow keeps. When nothing
 * remains, onPermissionsResolved is called. The request button asks the system for the
 * permissions, or, when any was rejected, opens the app's settings page and shows a group
 * selection dialog 300 ms later. Subclasses supply the grant check, the system request and the
 * resolved callback.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commontools.core.commands.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class PermissionController extends ListenableController implements Deactivatable {
    /**
     * Static and shared by every controller; onItemClick compares sender ids with its code.
     */
    public static PageButton requestAction = PageButtons.create(0, R.string.PERMISSION_LABEL);

    private PermissionListFragment presenter = new PermissionListFragment();
    /**
     * The default request has no descriptors, so getPermissionsToShow returns an empty list and
     * updatePermissions calls onPermissionsResolved.
     */
    private PermissionRequest request = new PermissionRequest(new PermissionFeature(0), Collections.<PermissionDescriptor>emptyList());
    private List<String> requiredPermissions = new ArrayList<>();

    @Override
    public BaseController getFragment() {
        return getPresenter();
    }

    public PermissionListFragment getPresenter() {
        return presenter;
    }

    public PermissionRequest getRequest() {
        return request;
    }

    public void setRequest(PermissionRequest request) {
        this.request = request;
    }

    /**
     * The title is set only for a non-zero label id. The warning needs both a non-zero label and
     * warning mode.
     */
    public void applyRequest() {
        if (request.getRequestLabelId() != 0) {
            presenter.setTitle(request.getRequestLabelId());
        }
        if (request.getNotificationLabelId() != 0 && request.isWarningMode()) {
            presenter.showWarning(request.getNotificationLabelId());
        }

        updatePermissions();
        presenter.setClickListener(this);
        // On the bus while it is shown, for the permission results; cleanUp takes it off.
        CommandBus.registerHandler(this);
    }

    public void refresh() {
        updatePermissions();
    }

    /**
     * Reloads the list and then either shows the matching descriptors or reports them resolved;
     * subclasses override it to adjust views after this call.
     */
    protected void updatePermissions() {
        loadRequiredPermissions();
        List<PermissionDescriptor> descriptors = getPermissionsToShow();
        if (descriptors.size() > 0) {
            presenter.setPermissions(descriptors);
        } else {
            onPermissionsResolved();
        }
    }

    /**
     * Replaces requiredPermissions with the command's result list, so the other checks in this
     * class use the newest answer.
     */
    public void loadRequiredPermissions() {
        List permissions = PermissionDescriptor.collectPermissions(request.getRequiredPermissions());
        this.requiredPermissions = (List<String>) CommandBus.execute(NotificationCommands.listCommand, permissions).getResult();
    }

    public boolean hasRequiredPermissions() {
        return (requiredPermissions.size() > 0);
    }

    /**
     * Stops at the first permission that isPermissionGranted accepts.
     */
    public boolean hasGrantedPermission() {
        boolean grantedPermission = false;

        for (String permission : requiredPermissions) {
            if (isPermissionGranted(permission)) {
                grantedPermission = true;
                break;
            }
        }
        return grantedPermission;
    }
    /**
     * Checks only the subset of requiredPermissions that collectionCommand returns; one of them
     * failing isPermissionGranted is enough.
     */
    public boolean hasRejectedPermission() {
        boolean rejectedPermission = false;
        Collection<String> rejectedPermissions = (Collection<String>) CommandBus.execute(NotificationCommands.collectionCommand, requiredPermissions).getResult();
        for (String permission : rejectedPermissions) {
            if (!isPermissionGranted(permission)) {
                rejectedPermission = true;
                break;
            }
        }
        return rejectedPermission;

    }

    /**
     * Keeps the request's descriptor order. A descriptor is added once, at its first permission
     * found in requiredPermissions.
     */
    private List<PermissionDescriptor> getPermissionsToShow() {
        List<PermissionDescriptor> descriptors = new ArrayList<>(request.getRequiredPermissions().size());
        for (PermissionDescriptor descriptor : request.getRequiredPermissions()) {
            for (String permission : descriptor.getRequiredPermissions()) {
                if (requiredPermissions.contains(permission)) {
                    descriptors.add(descriptor);
                    break;
                }
            }
        }
        return descriptors;
    }

    protected abstract boolean isPermissionGranted(String permission);

    /**
     * Code 10 is the request code given to the subclass. The rejected branch also dispatches
     * permissionGrantedCommand with the list, and shows the group dialog on the main thread after
     * the settings page opens.
     */
    protected void requestPermissions() {
        if (!hasRejectedPermission()) {
            String[] permissions = new String[requiredPermissions.size()];
            requestPermissionsFromSystem(requiredPermissions.toArray(permissions), 10);
        } else {
            SettingsNavigator.openAppDetailsSettings(Components.getComponent(AppIcons.class).getPackageName());
            CommandBus.dispatch(AccessCommands.permissionGrantedCommand, requiredPermissions);
            MainThreadScheduler.getInstance().postDelayed(new Task() {
                @Override
                public void run() {
                    NavigationHelper.showDialogWithParams(GroupSelectionFragment.class, GroupSelectionFragment.createParams(PermissionUtils.getPermissionGroups(requiredPermissions)));
                }
            }, 300);
        }
    }

    protected abstract void requestPermissionsFromSystem(String[] requiredPermissions, int requestCode);

    protected abstract void onPermissionsResolved();

    @Override
    public void onItemClick(int senderId) {
        if (senderId == requestAction.getCode()) {
            requestPermissions();
        }
    }

    /**
     * Recomputes the list whenever the bus reports new permission results; applyRequest registers
     * this handler.
     */
    @Handler(declaredIn = AccessCommands.class, key = "${585}")
    public void onPermissionsChanged(PermissionResults result) {
        updatePermissions();
    }

    /**
     * Controls only the presenter's progress indicator.
     */
    public void setVisible(boolean visible) {
        presenter.setProgressVisible(visible);
    }
}
