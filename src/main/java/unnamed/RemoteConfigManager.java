/*
 * Fetches remote configuration on start, on reset and whenever the remote-config setting changes.
 * Each completed fetch activates the values and publishes them together with the current setting
 * value. fetchCompleted lets a license update start a fetch only if none has completed since start
 * or reset.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.quanorix.commontools.core.commands.Handler;

public class RemoteConfigManager extends AbstractHandlerOwner {
	private RemoteConfig remoteConfig;
	private boolean fetchCompleted;

	@Override
	public void onStart() {
		remoteConfig = RemoteConfig.getInstance();
		applyConfigSettings();
		Settings3.addListener(PrefKeys.REMOTE_CONFIG_ENABLED, new SettingListener() {
			@Override
			public void onSettingChanged(SettingKey<?> settingKey, Object data, ListChangeType changeType) {
				applyConfigSettings();
				fetchConfig();
			}
		});

		fetchConfig();
	}

	private void applyConfigSettings() {
		RemoteConfigSettings configSettings = new RemoteConfigSettings.Builder()
			.setDeveloperMode(AppInfo.isDebugBuild() || Settings3.getValue(PrefKeys.REMOTE_CONFIG_ENABLED)).build();
		remoteConfig.applySettings(configSettings);
	}

	@Override
	public void onReset() {
		fetchCompleted = false;
		fetchConfig();
	}

	@Handler(declaredIn = ExtendedEventTypes.class,
		key = "${315}")
	private void onLicenseUpdated() {
		if (AppContext.get(ConnectivityHelper.class).isNetworkConnected() && !fetchCompleted) {
			fetchConfig();
		}
	}

	protected void fetchConfig() {
		remoteConfig.fetch().addOnCompleteListener(new TaskListener<Void>() {
			@Override
			public void onComplete(@NonNull TaskResult<Void> task) {
				// Set on any completion, successful or not, because the listener never checks the
				// task outcome.
				fetchCompleted = true;
				remoteConfig.activate();
				CommandBus.publish(ExtendedEventTypes.REMOTE_CONFIG_RECEIVED,
					new RemoteConfigWrapper(remoteConfig, Settings3.getValue(PrefKeys.REMOTE_CONFIG_ENABLED)));
			}
		});
	}
}
