package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Reloads the browser prescriptions after a successful update once they were reset, and asks for
 * a new browser scan so that the handlers follow the browsers as the prescriptions now say.
 */
public class PrescriptionRefresher extends AbstractHandlerOwner {

	@Handler(declaredIn = ExtendedEventTypes.class, key = "${330}")
	public void onUpdateFinished(UpdateResult result) {
		if (result != null && result.isSuccess() && Settings3.getValue(PrefKeys.PRESCRIPTION_STATE) == 0) {
			DatabaseProvider.getDatabase(PrescriptionDatabase.class).ensureInitialized();
			CommandBus.send(EventTypes.unitEvent);
		}
	}
}
