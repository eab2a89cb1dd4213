/*
 * Shows update notifications when the app's version state changes. Each state event makes the
 * handler read the state again from versionStateCommand. Only a value that differs from the
 * remembered one reaches showVersionNotification, which picks a controller for the available,
 * ready-to-update and downloading states and shows it through showForClass under id 7.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.gui.controllers.versioncheck.NewVersionAvailableNotificationController;
import com.quanorix.ems.gui.controllers.versioncheck.NewVersionReadyToUpdateNotificationController;

public class NewVersionNotificationHandler extends NotificationShortcuts {

    /**
     * The remembered state starts at UP_TO_DATE, so a first event reporting UP_TO_DATE shows
     * nothing.
     */
    private UpdateState currentState = UpdateState.UP_TO_DATE;

    @Handler(declaredIn = AccessCommands.class, key = "${380}")
    private void onVersionStateChanged(UpdateState ignored) {
        this.updateVersionState();
    }

    private void updateVersionState() {
        UpdateState newState = EventDispatcher.get(NotificationCommands.versionStateCommand).getValue();
        if (newState != this.currentState) {
            // The remembered state is updated even when no update package is present, so a repeat
            // of the same state shows nothing until the state changes again.
            this.currentState = newState;
            this.showVersionNotification(this.currentState);
        }
    }

    private void showVersionNotification(UpdateState newState) {
        Class notificationController = null;
        UpdatePackage newVersionUpdateInfo = EventDispatcher.get(NotificationCommands.updatePackageCommand).getValue();
        // Without update package information no notification is shown for any state; states
        // without a case leave the controller null and also show nothing.
        if (newVersionUpdateInfo != null) {
            switch (newState) {
                case NEW_VERSION_AVAILABLE_ON_ESET_SERVER:
                    notificationController = NewVersionAvailableNotificationController.class;
                    break;
                case NEW_VERSION_READY_TO_UPDATE:
                    // Announce a downloaded version only once
                    if (!newVersionUpdateInfo.getVersion().equals(Settings3.getValue(PrefKeys.lastNotifiedVersion))) {
                        notificationController = NewVersionReadyToUpdateNotificationController.class;
                        Settings3.setValue(PrefKeys.lastNotifiedVersion, newVersionUpdateInfo.getVersion());
                    }
                    break;
                case NEW_VERSION_DOWNLOADING:
                    notificationController = UpdateDownloadFragment.class;
            }

            if (notificationController != null) {
                this.showForClass(notificationController, 7, true);
            }

        }
    }
}
