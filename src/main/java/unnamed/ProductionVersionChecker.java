package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Update controller based on the production version name provided by remote configuration. The
 * version is compared with the current application version to determine whether a new version is
 * available. Update state is published throughout the application so that possible update in
 * progress is reported in GUI
 */
public class ProductionVersionChecker extends VersionCheckBase {

	@Handler(declaredIn = ExtendedEventTypes.class,
		key = "${379}")
	private void onProductionVersionReceived(RemoteConfigWrapper remoteConfigurationData) {
		String currentVersionInProduction = remoteConfigurationData.getString("Production_version");
		UpdateState versionCheckState;
		if (!StringUtils.isBlank(currentVersionInProduction) && VersionService.compareVersions(AppInfo.getVersionName(),
			currentVersionInProduction) == VersionStatus.NEW_VERSION_AVAILABLE) {
			updateInfo = new UpdatePackage(currentVersionInProduction);
			versionCheckState = UpdateState.NEW_VERSION_READY_TO_UPDATE;
		} else {
			updateInfo = null;
			versionCheckState = UpdateState.UP_TO_DATE;
		}
		setState(versionCheckState);
	}

	@Override
	protected void startVersionCheck() {
		super.startVersionCheck();
		final UpdateState lastState = state;
		// Shows the check as in progress for a while, then restores the previous state
		setState(UpdateState.IN_PROGRESS);

		MainThreadScheduler.getInstance().postDelayed(new Task() {
			@Override
			public void run() {
				if (state == UpdateState.IN_PROGRESS) {
					setState(lastState);
				}
			}
		}, 2000);
	}

	@Override
	protected void prepareUpdate() {
		NavigationHelper.openPlayStore(AppInfo.getPackageName2());
	}
}
