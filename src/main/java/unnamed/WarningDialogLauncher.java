package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.quanorix.commongui.gui.ActivityBase;
import com.quanorix.commongui.gui.DialogActivity;
import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;

/**
 * Spúšťač dialógu s upozornením na nebezpečnú URL adresu.
 */
public class WarningDialogLauncher extends ActivityBase {
    /**
     * Zobrazí dialóg s upozornením na nebezpečnú URL adresu.
     *
     * @param category Kategória URL.
     * @param url      URL adresa.
     */
    public static void show(UrlCategory2 category, String url) {
        Bundle bundle = DialogActivity.createControllerStateBundle(AntiphishingWarningDialog.createParams(category, url));

        Intent intent = new Intent(AppContext.getContext(), DialogActivity.class);
        // NEW_TASK is required when starting an activity from the application context.
        // MULTIPLE_TASK lets each warning open in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // Names the controller class that the dialog activity should create.
        intent.putExtra("DETACHED_DIALOG_NAME", AntiphishingWarningDialog.class);
        intent.putExtras(bundle);

        startActivitySafely(intent);
    }

    /**
     * Shows the given page as a detached dialog.
     */
    public static void showPage(Class<? extends PageWithActivity> page) {
        NavigationHelper.showDialog(page);
    }

    /**
     * Closes the open system dialogs and panels, such as the settings the user was sent to.
     */
    public static void dismissAll() {
        IntentHelper.sendCloseSystemDialogs();
    }

    public static void openPath(GuiModuleNavigationPath path) {
        NavigationHelper.openPage(path);
    }

    public static boolean startActivitySafely(Intent intent) {
        return NavigationHelper.startActivitySafely(intent);
    }

}
