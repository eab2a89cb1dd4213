package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.quanorix.commongui.gui.ActivityBase;
import com.quanorix.commongui.gui.DialogActivity;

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
    public static void show(ThreatCategory category, String url) {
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

}
