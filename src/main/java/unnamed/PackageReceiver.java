package unnamed;

import android.content.Intent;
import android.content.IntentFilter;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Registers the core receiver for package installs, updates and removals, and for mounted and
 * ejected media, while the app runs (these broadcasts carry package: or file: data, so they need a
 * filter with that scheme). The received broadcasts reach {@link PackageChangeHandler} and
 * {@link MediaMountHandler} through the broadcast dispatcher.
 */
public class PackageReceiver {
    private final CoreReceiver receiver = new CoreReceiver();

    public PackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        AppContext.getContext().registerReceiver(receiver, filter);
        IntentFilter media = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        media.addAction(Intent.ACTION_MEDIA_EJECT);
        media.addDataScheme("file");
        AppContext.getContext().registerReceiver(receiver, media);
    }
}
