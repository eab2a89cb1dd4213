/*
 * Reads, builds and applies snapshots of the device ringer mode, vibrate settings and music,
 * notification and system volumes. A snapshot from captureDeviceSettings can later be passed to
 * applySettings to restore the device state, and getMaxVolumeSettings and ringerOnlySettings build
 * other snapshots. An optional lock, created by acquireLock, gates applySettings so that only the
 * thread holding it may change settings until releaseLock drops it.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import java.lang.reflect.Method;
import java.util.concurrent.locks.ReentrantLock;

public class AudioSettingsManager extends BaseComponent implements LicenseStatusBase {
    /**
     * Null means there is no gate, and applySettings runs on any thread.
     */
    private ReentrantLock lock;

    /**
     * Holds six AudioManager values: the ringer mode, two vibrate settings and three stream
     * volumes. Its private constructor limits creation to the factory methods of the enclosing
     * manager.
     */
    public static class DeviceAudioSettings {
        private int ringerMode;
        private int vibrateNotification;
        private int vibrateRinger;
        private int musicVolume;
        private int notificationsVolume;
        private int systemVolume;

        private DeviceAudioSettings(int ringerMode, int vibrateNotification, int vibrateRinger, int musicVolume, int notificationsVolume, int systemVolume) {
            this.ringerMode = ringerMode;
            this.vibrateNotification = vibrateNotification;
            this.vibrateRinger = vibrateRinger;
            this.musicVolume = musicVolume;
            this.notificationsVolume = notificationsVolume;
            this.systemVolume = systemVolume;
        }

        public int getRingerMode() {
            return ringerMode;
        }

        public int getVibrateNotification() {
            return vibrateNotification;
        }

        public int getVibrateRinger() {
            return vibrateRinger;
        }

        public int getMusicVolume() {
            return musicVolume;
        }

        public int getNotificationsVolume() {
            return notificationsVolume;
        }

        public int getSystemVolume() {
            return systemVolume;
        }
    }

    public DeviceAudioSettings captureDeviceSettings() {
        AudioManager audio = (AudioManager) AppContext.getInstance().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audio.getRingerMode();
        int vibrateNotification = audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION);
        int vibrateRinger = audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
        int musicVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int notificationsVolume = audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        int systemVolume = audio.getStreamVolume(AudioManager.STREAM_SYSTEM);

        DeviceAudioSettings settings = new DeviceAudioSettings(
                ringerMode, vibrateNotification, vibrateRinger,
                musicVolume, notificationsVolume, systemVolume);
        return settings;
    }

    /**
     * Targets a loud state: normal ringer, both vibrate settings off and each of the three streams
     * at the maximum the device reports.
     */
    public DeviceAudioSettings getMaxVolumeSettings() {
        AudioManager audio = (AudioManager) AppContext.getInstance().getSystemService(Context.AUDIO_SERVICE);
        int musicVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int notificationsVolume = audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        int systemVolume = audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        DeviceAudioSettings settings = new DeviceAudioSettings(
                AudioManager.RINGER_MODE_NORMAL, AudioManager.VIBRATE_SETTING_OFF,
                AudioManager.VIBRATE_SETTING_OFF, musicVolume, notificationsVolume, systemVolume);
        return settings;
    }

    /**
     * Keeps only the given ringer mode, turns both vibrate settings off and sets all three volumes
     * to 0.
     */
    public DeviceAudioSettings ringerOnlySettings(DeviceAudioSettings actualDeviceSettings) {
        DeviceAudioSettings settings = new DeviceAudioSettings(
                actualDeviceSettings.ringerMode, AudioManager.VIBRATE_SETTING_OFF,
                AudioManager.VIBRATE_SETTING_OFF, 0, 0, 0);
        return settings;
    }

    /**
     * Writes the ringer mode first, then the two vibrate settings, then the three volumes with no
     * UI flags (0). When another thread holds the lock, nothing is written.
     */
    public void applySettings(DeviceAudioSettings settings) {
        if (tryAcquireLock()) {
            AudioManager audio = (AudioManager) AppContext.getInstance().getSystemService(Context.AUDIO_SERVICE);
            audio.setRingerMode(settings.ringerMode);
            audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, settings.vibrateNotification);
            audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, settings.vibrateRinger);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, settings.musicVolume, 0);
            audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, settings.notificationsVolume, 0);
            audio.setStreamVolume(AudioManager.STREAM_SYSTEM, settings.systemVolume, 0);
        }
    }

    /**
     * Succeeds when no lock exists or the calling thread can take it, which for a ReentrantLock
     * includes the thread that already holds it.
     */
    private synchronized boolean tryAcquireLock() {
        return this.lock == null || this.lock.tryLock();
    }

    /**
     * Replaces any earlier lock with a new one held by the calling thread.
     */
    public synchronized void acquireLock() {
        this.lock = new ReentrantLock();
        this.lock.tryLock();
    }

    /**
     * tryLock succeeds only on the holding thread or when the lock is free, so a call from another
     * thread leaves the gate in place. On success the reference is cleared and applySettings opens
     * to all threads.
     */
    public synchronized void releaseLock() {
        if (this.lock != null && this.lock.tryLock()) {
            this.lock.unlock();
            this.lock = null;
        }
    }

    /**
     * Calls AudioSystem.setForceUse through reflection with 1 and either 1 or 0. Any failure, such
     * as a missing class or method, is swallowed.
     */
    public static void setAudioForceUse(boolean enforce) {
        try {
            Class audioSystemClass = Class.forName("android.media.AudioSystem");
            Method setForceUse = audioSystemClass.getMethod("setForceUse", new Class[]{Integer.TYPE, Integer.TYPE});
            setForceUse.invoke(null, new Object[]{1, enforce ? 1 : 0});
        } catch (Throwable e) {
        }
    }

}
