package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Broadcast receiver for removable devices events.
 */
public class MediaMountHandler implements BroadcastHandler {
    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String className) {
        // Eject and mount both post the mount-point path taken from the data Uri; any other action
        // is ignored.
        if (Intent.ACTION_MEDIA_EJECT.equals(className)) {
            CommandBus.execute(ExtendedEventTypes.MEDIA_EJECTED, extractPath(intent));
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(className)) {
            CommandBus.execute(ExtendedEventTypes.MEDIA_MOUNTED, extractPath(intent));
        }
    }

    /**
     * Extract path from intent data Uri.
     *
     * @param intent Original intent.
     * @return Path of the data Uri or null if Uri not found.
     */
    private String extractPath(Intent intent) {
        Uri uri = intent.getData();
        // Intents without a data Uri give a null path, and that null is still posted.
        return uri != null ? uri.getPath() : null;
    }
}
