/*
 * Notification for a feature that lacks permissions: its title comes from the feature's label, its
 * text is a fixed detail string, and tapping it navigates to the permissions step carrying a
 * request for the missing permissions.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;

import java.util.List;


/**
 * Prompts user on missing permissions
 */
public class MissingPermissionsNotification extends NotificationController {

    private final PermissionFeature feature;
    private final List<PermissionDescriptor> missingPermissions;

    public MissingPermissionsNotification(PermissionFeature feature, List<PermissionDescriptor> missingPermissions) {
        this.feature = feature;
        this.missingPermissions = missingPermissions;
    }

    @Override
    public NotificationData buildData() {
        String title = ResourceText.getString(feature.getNotificationLabelId());
        String text = ResourceText.getString(R.string.missing_permissions_detail);

        // The title string fills both of the first two slots.
        return new NotificationData(title, title, text);
    }

    @Override
    public int getPriority() {
        // Lower numbers sort ahead in the notification queue.
        return 25;
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        return GuiModuleNavigationPath.create(PermissionsStepFragment.class, PermissionsStepFragment.writeRequest(new StateWriter<ArgumentKey>(), new PermissionRequest(feature, missingPermissions, true)));
    }

}
