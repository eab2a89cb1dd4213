/*
 * Turns package add, remove and change broadcasts into bus events that carry either the installed
 * application or the removed package name.
 */
package unnamed;

import android.content.Intent;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Handler listens event about application installation, change and uninstallation.
 */
public class PackageChangeHandler implements BroadcastHandler {

    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String className) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(className)) {
            // No event is sent when AppIcons cannot resolve the intent to an application.
            InstalledApplication app = Components.getComponent(AppIcons.class).getInstalledApplication(intent);
            if (app != null) {
                CommandBus.execute(ExtendedEventTypes.APPLICATION_INSTALLED, app);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(className)) {
            if (intent.getData() != null) {
                // For a package URI such as package:com.example.app, the scheme-specific part is
                // com.example.app.
                String packageName = intent.getData().getSchemeSpecificPart();
                Boolean replacing = intent.getExtras().getBoolean("android.intent.extra.REPLACING");
                // Removals that are part of a replacement, with REPLACING true, are skipped, so
                // only real uninstalls reach APPLICATION_UNINSTALLED. A missing extra counts as
                // false.
                if (!replacing) {
                    CommandBus.execute(ExtendedEventTypes.APPLICATION_UNINSTALLED, packageName);
                }
            }
        } else if (Intent.ACTION_PACKAGE_CHANGED.equals(className)) {
            InstalledApplication app = Components.getComponent(AppIcons.class).getInstalledApplication(intent);
            if (app != null) {
                CommandBus.execute(ExtendedEventTypes.APPLICATION_CHANGED, app);
            }
        }
    }
}
