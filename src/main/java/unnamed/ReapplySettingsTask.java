package unnamed;

public class ReapplySettingsTask extends WorkerTask {

    private AudioSettingsManager.DeviceAudioSettings originalSettings;
    private String phoneNumber;
    private long sinceTime;

    public ReapplySettingsTask(String phoneNumber, long time, AudioSettingsManager.DeviceAudioSettings originalSettings) {
        this.originalSettings = originalSettings;
        this.phoneNumber = phoneNumber;
        this.sinceTime = time;

        // Allows up to 10 retries, 1000 apart.
        setRetryCount(10);
        setRetryDelay(1000);
    }

    @Override
    public void start() {
        AudioSettingsManager manager = Components.getComponent(AudioSettingsManager.class);
        manager.applySettings(originalSettings);
        // Settings are reapplied on every start. The task fails unless a call for the number is
        // found since 30000 before sinceTime.
        if (!CallHelper.hasCallSince(phoneNumber, sinceTime - 30000)) {
            fail();
        }
    }
}
