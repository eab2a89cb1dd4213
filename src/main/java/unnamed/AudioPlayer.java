/*
 * Plays one looping sound resource through a single MediaPlayer that every instance shares.
 * Playback is skipped while the device audio mode is a call or a communication session. play stops
 * and releases any current player before it creates a new one, and stop and onRelease both free
 * the player and clear the shared reference.
 */
package unnamed;

import android.media.MediaPlayer;

public class AudioPlayer extends BaseComponent implements LicenseStatusBase {
    private static MediaPlayer mediaPlayer;

    public void play(int audioFileResID) {
        if (isPlaybackAllowed()) {
            stop();
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(AppContext.getInstance(), audioFileResID);
            }
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            } else {
                Logger.log(LogZones.FLAG_ERROR, AudioPlayer.class, "${91}", audioFileResID);
            }
        }
    }

    /**
     * The sound is not started while a phone call holds the audio.
     */
    private boolean isPlaybackAllowed() {
        android.media.AudioManager audioManager = (android.media.AudioManager) AppContext.getContext()
                .getSystemService(android.content.Context.AUDIO_SERVICE);
        // Without an audio service the mode counts as normal, so playback is allowed.
        int mode = audioManager == null ? android.media.AudioManager.MODE_NORMAL : audioManager.getMode();
        return mode != android.media.AudioManager.MODE_IN_CALL && mode != android.media.AudioManager.MODE_IN_COMMUNICATION;
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRelease() {
        stop();
        super.onRelease();
    }
}
