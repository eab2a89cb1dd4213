package unnamed;

import com.quanorix.commontools.core.commands.Handler;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Module used to track Firebase tokens
 */

public class FirebaseRegistrationModule extends AbstractHandlerOwner {

    @Override
    public void onStart() {
        super.onStart();

        // Reports the current token at start, as well as on later changes.
        onRegistrationIdChanged(FirebaseInstanceId.getInstance().getToken());
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${273}")
    private void onRegistrationIdChanged(String registrationId) {
        // Null or blank becomes "", so PushRegistration never receives null.
        if (StringUtils.isBlank(registrationId)) {
            registrationId = "";
        }

        AppContext.log(PushMessagesTable.class, "REGISTRATION_ID", registrationId);
        CommandBus.send(ActivationScreens.PUSH_REGISTRATION_CHANGED, new PushRegistration(PushRegistration.PushProvider.GOOGLE, registrationId));
    }
}
