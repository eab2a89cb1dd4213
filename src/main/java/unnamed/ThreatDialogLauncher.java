/*
 * Opens a ThreatFoundDialog for one threat inside a DialogActivity started in a new task and kept
 * out of recents. The dialog class and the threat's state travel as intent extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.quanorix.commongui.gui.DialogActivity;

public class ThreatDialogLauncher extends NavigationHelper
{
    public static void showThreatDialog(final ThreatItem threat)
    {
        final Intent intent = new Intent(AppContext.getContext(), DialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("DETACHED_DIALOG_NAME", ThreatFoundDialog.class);
        Bundle bundle = DialogActivity.createControllerStateBundle(ThreatFoundDialog.toStateParams(threat));
        intent.putExtras(bundle);
        startActivitySafely(intent);
    }
}
