/*
 * Plays a sound at maximum volume for up to 60 seconds, or until cancelled, then restores the
 * audio settings captured at the start. Every 500 ms the loop reapplies the maximum-volume
 * settings and the forced audio use, so a change made in between lasts at most one interval.
 * Teardown stops playback, drops the forced use, restores the saved settings and releases the
 * audio lock.
 */
package unnamed;

public class SirenTask extends WorkerTask implements TaskBody {
	private static final int INTERVAL = 500;
	
	@Override
	public void start() {
		dispose();
		
		final Clock toolsService = Components.getComponent(Clock.class);
        AudioSettingsManager audioService = Components.getComponent(AudioSettingsManager.class);
		
		long startTime = toolsService.getUptime();
		long elapsedTime = startTime;
		
		long duration = 60 * 1000;
		
		// Captured before anything is changed, so the final applySettings returns to the state
		// before the siren.
		AudioSettingsManager.DeviceAudioSettings defaultAudioSettings = audioService.captureDeviceSettings();
		AudioSettingsManager.DeviceAudioSettings sirenAudioSettings = audioService.getMaxVolumeSettings();
		
		Components.getComponent(AudioPlayer.class).play(AppResources.ColorIds.colorId);
		audioService.acquireLock();
		AudioSettingsManager.setAudioForceUse(true);
		
		// keep the volume at maximum until cancelled or the duration runs out
		while (!isCancelled() && elapsedTime - startTime < duration) {
			audioService.applySettings(sirenAudioSettings);
			AudioSettingsManager.setAudioForceUse(true);
			
			pause(INTERVAL);
			
			elapsedTime = toolsService.getUptime();
		}
		
		Components.getComponent(AudioPlayer.class).stop();
		AudioSettingsManager.setAudioForceUse(false);
		audioService.applySettings(defaultAudioSettings);
		audioService.releaseLock();
	}
}
