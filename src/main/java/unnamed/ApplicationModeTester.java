/*
 * A ComponentFilter on ActivationLevel that checks whether the application's current mode matches
 * a given string.
 */
package unnamed;

/**
 * Class that evaluates if the application is currently in the given mode (free, premium or portal active).
 * 
 */
public class ApplicationModeTester implements ComponentFilter {

	@Override
	public Class<?> getType() {
		return ActivationLevel.class;
	}

	@Override
	public boolean matches(String testedValue) {
		// The activation level is fetched on every call, so the result follows the current state.
		ActivationLevel actualApplicationMode = CommandBus.send(AntiTheftSettingKeys.activationLevelKey).get();

		boolean result = false;
		if (testedValue.equals("FREE")) {

			if (actualApplicationMode == ActivationLevel.FREE) {
				result = true;
			} else {
				result = false;
			}

		} else if (testedValue.equals("PREMIUM")) {

			if (actualApplicationMode == ActivationLevel.PREMIUM) {
				result = true;
			} else {
				result = false;
			}

		} else if (testedValue.equals("PORTAL_ACTIVE")) {

			// PORTAL_ACTIVE ignores the activation level and asks PortalEventBus instead.
			result = PortalEventBus.isFeatureEnabled();

		} else {
			// Any other string logs an error and leaves the result false.
			Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${1159}"});
		}

		return result;
	}

}
