package unnamed;

/**
 * Wraps a portal action handler <br>
 * Blocks handler execution if the activation level is not premium or antitheft is not active
 * 
 */
public class PremiumPortalGuard {
	
	public static PortalActionHandler wrapWithPremiumCheck(final PortalActionHandler handler) {
		return new PortalActionHandler() {
			
			@Override
			public PortalActionResult handle(PortalAction portalAction) {
				PortalActionResult response;
				if (isPremium() && isAntitheftActive()) {
					response = handler.handle(portalAction);
				} else {
					response = new PortalActionResult(portalAction, 1);
				}
				return response;
			}
		};
	}
	
	private static boolean isPremium() {
		return CommandBus.send(AntiTheftSettingKeys.activationLevelKey).get() == ActivationLevel.PREMIUM;
	}
	
	private static boolean isAntitheftActive() {
		return CommandBus.send(GeneralSettingKeys.smsCommandsEnabled).booleanValue();
	}
}
