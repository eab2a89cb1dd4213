/*
 * Builds a notification with a header, detail text and two buttons, allow and details, each paired
 * with its own action object. getPriority returns the fixed value 31.
 */
package unnamed;

import com.quanorix.commongui.gui.common.notifications.NotificationAction;
import com.quanorix.ems.R;

public class MiuiRomNotification extends NotificationController {

    /**
     * Both action descriptors are static, so every instance shares one pair.
     */
    private static final NotificationData.Action allowAction = new NotificationData.Action("com.quanorix.ems2.action.NOTIFICATION_ACTION_ACCEPT_BUTTON_CODE",
            R.drawable.notification_icon_allow, R.string.common_allow);
    private static final NotificationData.Action detailsAction = new NotificationData.Action("com.quanorix.ems2.action.NOTIFICATION_ACTION_ACCEPT_BUTTON_CODE",
            R.drawable.notification_icon_details, R.string.common_details);

    @Override
    protected NotificationData buildData() {
        // A new NotificationData is created on every buildData call, while the action descriptors
        // attached to it are the shared statics.
        NotificationData fragment = new NotificationData(R.string.startup_miui_rom_support_notification_header,
                R.string.startup_miui_rom_support_notification_header, R.string.startup_miui_rom_support_notification_detail);

        fragment.addAction(allowAction, new NotificationAction() {

            @Override
            public void perform() {
            }
        });

        fragment.addAction(detailsAction, new NotificationAction() {

            @Override
            public void perform() {
            }
        });

        return fragment;
    }

    @Override
    public int getPriority() {
        return 31;
    }

}
