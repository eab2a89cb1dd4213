package unnamed;

import android.content.ComponentName;
import android.content.Intent;

/**
 * Intents into the device's own (ROM) settings. The ROM settings are the vendor's protected-apps
 * screen, which keeps the app running in the background.
 */
public class NativeIntents {

	public static Intent createRomSettingsIntent() {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.huawei.systemmanager",
				"com.huawei.systemmanager.optimize.process.ProtectActivity"));
		return intent;
	}

	/**
	 * True when some activity on the device answers the ROM settings intent.
	 */
	public static boolean hasRomSettings() {
		return AppContext.getContext().getPackageManager().resolveActivity(createRomSettingsIntent(), 0) != null;
	}
}
