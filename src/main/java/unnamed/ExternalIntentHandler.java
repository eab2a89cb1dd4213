/*
 * Maps bus commands to outside actions: setting the notification manager's disabled flag to false,
 * launching the contact and photo pickers, opening the wake-up screen, and showing a file-removal
 * dialog. Activity results are routed by request code. Code 1 resolves the returned data string to
 * a contact and sends PICKED_CONTACT; code 8 loads the picked photo and sends PICKED_PICTURE. For
 * one manufacturer string, a BlockedAppNotifier is started once and kept. A started app matching
 * the control-panel package terminates the process when the CONTROL_PANEL_GUARD query is true.
 */
package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;

import com.quanorix.commontools.core.commands.Handler;

public class ExternalIntentHandler extends BaseCommandHandler {
    /**
     * The field stays null until the manufacturer check passes. Its null test keeps repeated
     * events from starting a second notifier.
     */
    private BlockedAppNotifier samsungHelper;

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${286}")
    public void hideNotifications() {
        NotificationManager2.getInstance().setDisabled(false);
    }

    @Handler(declaredIn = EventTypes.class, key = "${702}")
    public void openContactPicker() {
        // Request code 1 here is the code that onActivityResult matches to look up the picked
        // contact.
        ServiceLauncher.startAction(
            Intent.ACTION_PICK,
            ContactsContract.Contacts.CONTENT_URI.toString(),
            1);
    }

    @Handler(declaredIn = EventTypes.class, key = "${703}")
    public void resetPictureState() {
        PhotoPicker.launchPhotoPicker();
    }

    @Handler(declaredIn = Settings2.class, key = "${737}")
    public void refreshState() {
        NavigationHelper.openWakeUpScreen();
    }

    @Handler(declaredIn = Settings2.class, key = "${738}")
    public void onManufacturerDetected(Boolean guiVisited) {
        String manufacturer = ComponentRegistry
            .getComponent(ActivationCache.class)
                .getManufacturer();

        // The literal sits on the left of equals, so a null manufacturer simply fails the test
        // instead of throwing.
        if ("samsung"
            .equals(manufacturer) && samsungHelper == null) {
            samsungHelper = new BlockedAppNotifier<>(this);
            samsungHelper.start();
        }
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${321}")
    public void onApplicationStarted(NameHolder startedApplication) {
        String packageName = startedApplication.getName();

        // The bus query runs only when the package name matches; a null name fails the literal
        // comparison.
        if ("com.sec.android.app.controlpanel"
            .equals(packageName)
            && CommandBus.query(
                Settings2.CONTROL_PANEL_GUARD)
                    .booleanValue()) {
            Components
                .getComponent(ProcessController.class)
                    .terminateSelf();
        }
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${332}")
    public void onActivityResult(ActivityResult result) {
        switch (result.getRequestCode()) {
        case 1:
            // A blank data string skips the lookup, and a lookup that returns no contact sends
            // nothing.
            if (!StringUtils
                .isBlank(result.getDataString())) {
                final Contact resultContact = ComponentRegistry
                    .getComponent(
                        NumberMatcher.class)
                            .findContact(
                                result
                                    .getDataString());
                if (resultContact != null) {
                    CommandBus.send(
                        ExtendedEventTypes.PICKED_CONTACT,
                        resultContact);
                }
            }
        break;

        case 8:
            // Only result code -1 counts as a completed pick; any other code is ignored.
            if (result.getResultCode() == -1) {
                handlePictureResult(result);
            }
        break;

        default:
            break;
        }
    }

    private void handlePictureResult(ActivityResult result) {
        ImageSource pickedPicture = PhotoPicker.loadPickedPhoto(result);
        // If loadPickedPhoto returns null, no event is sent.
        if (pickedPicture != null) {
            CommandBus.send(
                ExtendedEventTypes.PICKED_PICTURE,
                pickedPicture);
        }
    }

    @Handler(declaredIn = EventTypes.class, key = "${695}")
    public void onErrorOccurred(FileEntry problem) {
        // The dialog parameters are built from the problem's type and file name.
        NavigationHelper.showDialogWithParams(
            FileRemovalPage.class,
            FileRemovalPage.createStateParams(problem.getType(), problem.getFileName()));
    }
}
