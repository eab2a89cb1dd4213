/*
 * Registers a new instance of each of nineteen helper components in the module registry, each
 * keyed by its own class, and always reports success.
 */
package unnamed;

public class ComponentRegistrationModule extends BaseModule {
    @Override
    public boolean init() {
        // Instances are created eagerly, once per init call, and the calls are chained. Other code
        // looks them up by class; for example EmsConfig reads the store name from ActivationCache,
        // and UpdateServerConfig reads the OS release and hardware id from it.
        getRegistry()
                .register(ScreenStateChecker.class, new ScreenStateChecker())
                .register(LockStateProvider.class, new LockStateProvider())
                .register(CameraDevice.class, new CameraDevice())
                .register(CameraSurfaceComponent.class, new CameraSurfaceComponent())
                .register(ActivationCache.class, new ActivationCache())
                .register(ApplicationInfo2.class, new ApplicationInfo2())
                .register(RegistrationPage.class, new RegistrationPage())
                .register(SmsHelper.class, new SmsHelper())
                .register(SimStateHelper.class, new SimStateHelper())
                .register(RootDetector.class, new RootDetector())
                .register(Clock.class, new Clock())
                .register(DeviceInfo.class, new DeviceInfo())
                .register(NfcHelper.class, new NfcHelper())
                .register(AudioSettingsManager.class, new AudioSettingsManager())
                .register(AudioPlayer.class, new AudioPlayer())
                .register(CacheService.class, new CacheService())
                .register(AppDataService.class, new AppDataService())
                .register(MediaLibrary.class, new MediaLibrary())
                .register(WifiNetworkInfoProvider.class, new WifiNetworkInfoProvider());

        // No registration result is checked before returning true.
        return true;
    }
}
