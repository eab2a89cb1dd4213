/*
 * Two command handlers: one forwards its flag to showForClass for ServiceNavItem with the value
 * 15, the other sets the NotificationManager2 singleton disabled.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class AntiTheftCommandHandler2 extends NotificationShortcuts {

    @Handler(declaredIn = Settings2.class, key = "${740}")
    public void showCameraSetting(Boolean show) {

        showForClass(ServiceNavItem.class, 15, show);
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${296}")
    public void enableSecurity() {
        NotificationManager2.getInstance().setDisabled(true);
    }
}
