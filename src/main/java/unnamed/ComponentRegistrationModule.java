package unnamed;

public class ComponentRegistrationModule extends BaseModule {
    @Override
    public boolean init() {
        // Each component is created eagerly here, one instance per class key. The registry returns
        // itself, so the calls chain.
        getRegistry()
                .register(ScreenStateChecker.class, new ScreenStateChecker())
                .register(ActivationCache.class, new ActivationCache())
                .register(RegistrationPage.class, new RegistrationPage())
                .register(SmsHelper.class, new SmsHelper())
                .register(SimStateHelper.class, new SimStateHelper())
                .register(RootDetector.class, new RootDetector())
                .register(Clock.class, new Clock())
                .register(NfcHelper.class, new NfcHelper())
                .register(AudioSettingsManager.class, new AudioSettingsManager())
                .register(AudioPlayer.class, new AudioPlayer())
                .register(CacheService.class, new CacheService())
                .register(AppDataService.class, new AppDataService())
                .register(MediaLibrary.class, new MediaLibrary())
                .register(WifiNetworkInfoProvider.class, new WifiNetworkInfoProvider());

        return true;
    }
}
