/*
 * Declares the activity operations a page uses: starting activities for results, requesting
 * runtime permissions, checking whether a rationale should be shown, and setting and delivering
 * results.
 */
package unnamed;

import android.content.Intent;
import android.support.annotation.NonNull;

public interface ActivityHost {
    void startActivityForResult(Intent intent, int requestCode);

    boolean shouldShowRequestPermissionRationale(@NonNull String permission);

    void requestPermissions(@NonNull String[] permissions, int requestCode);

    void setResult(int resultCode, Intent data);

    void onActivityResult(int requestCode, Intent data);
}
