/*
 * Opens dialogs on two bus commands. The key declared in UnknownSimEvents shows AddSimDialog, and
 * the key declared in Settings2 shows RemoteLockDialog.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Command handler that opens anti-theft dialogs.
 */
public class AntiTheftCommandHandler extends BaseCommandHandler {

    @Handler(declaredIn = UnknownSimEvents.class, key = "${998}")
    public void onSendReport() {
        NavigationHelper.showDialog(AddSimDialog.class);
    }

    @Handler(declaredIn = Settings2.class, key = "${735}")
    public void onSendLocation() {
        NavigationHelper.showDialog(RemoteLockDialog.class);
    }
}
