/*
 * Reports session, license and device details to the AbstractTracker component. The license
 * dimension goes out at start and on every license change. The first installed version and the
 * rooted flag go out each time remote configuration arrives.
 */
package unnamed;

import android.util.Pair;

import com.quanorix.commontools.core.commands.Handler;

public class StatusReporterModule extends AbstractHandlerOwner {

    @Override
    public void onStart() {
        getStatusReporter().onSessionStart();
        sendLicenseInfo();
    }

    @Override
    public void onReset() {
        getStatusReporter().notifyAppReady();
    }

    @Override
    public void onLicenseTypeChanged(LicenseCategory licenseType) {
        sendLicenseInfo();
    }

    private void sendLicenseInfo() {
        getStatusReporter().sendDimension(
                new Pair<Analytics.DimensionValue, String>(Analytics.DimensionValue.LICENSE, LabelFormatter.describeFeatureSet()));
    }

    /**
     * Private handlers are still found, since HandlerScanner reads declared methods and makes them
     * accessible.
     */
    @Handler(declaredIn = ExtendedEventTypes.class, key = "${379}")
    private void onRemoteConfiguration(RemoteConfigWrapper remoteConfigurationData) {
        getStatusReporter().onRemoteConfigChanged(remoteConfigurationData);
        sendDeviceInfo();
    }

    private void sendDeviceInfo() {
        getStatusReporter().sendDimension(new Pair<Analytics.DimensionValue, String>(Analytics.DimensionValue.FIRST_INSTALLED_VERSION, Settings3.getValue(PrefKeys.FIRST_INSTALLED_VERSION)));
        getStatusReporter().sendDimension(new Pair<Analytics.DimensionValue, String>(Analytics.DimensionValue.ROOTED, String.valueOf(AppContext.findComponent(RootDetector.class).isRooted())));
    }

    /**
     * Looked up from AppContext on every call rather than kept in a field.
     */
    private AbstractTracker getStatusReporter() {
        return AppContext.getComponent(AbstractTracker.class);
    }
}
