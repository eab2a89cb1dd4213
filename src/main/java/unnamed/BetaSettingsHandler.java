/*
 * Reports the beta-join flag through a command bus handler and keeps it in line with the remote
 * configuration tag Join_BETA_enabled.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Command bus handlers for the beta program setting.
 */
public class BetaSettingsHandler extends AbstractHandlerOwner {


	@Handler(declaredIn = PairSettings.class, key = "${1173}")
	private boolean isBetaJoinEnabled() {
		return Settings3.getValue(BetaSettingsCategory.isBetaJoinEnabled);
	}

	@Handler(declaredIn = ExtendedEventTypes.class, key = "${379}")
	private void applyRemoteBetaSetting(RemoteConfigWrapper remoteConfig) {
		boolean currentValue = Settings3.getValue(BetaSettingsCategory.isBetaJoinEnabled);
		boolean tagValue = remoteConfig.getBoolean("Join_BETA_enabled");

		// Writes only when the value differs, so an equal remote value leaves the setting
		// untouched.
		if (currentValue != tagValue) {
			Settings3.setValue(BetaSettingsCategory.isBetaJoinEnabled, tagValue);
		}
	}
}
