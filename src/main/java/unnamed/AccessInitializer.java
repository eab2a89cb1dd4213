package unnamed;

/**
 * Brings the access-rights session to its start state when AccessRightsController starts: a lock
 * timeout still scheduled from an earlier run must not end the new session.
 */
public class AccessInitializer {

	public static void initialize() {
		ServiceLocator2.getComponent(LocationProviderCommand.class).cancel(BaseScanPropertyGroup.LOCK_TIMEOUT_COMMAND);
	}
}
