package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Switch of the conditional feature (ConditionalFeatureModule): it is available from Android 6
 * (API 23) on, and whether it is on is kept in the application's preferences.
 */
public class FeatureController {
	private static final String PREFERENCES = "conditional_feature";
	private static final String ACTIVE = "active";

	public static boolean isAvailable() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	private SharedPreferences preferences() {
		return AppContext.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public void enable() {
		preferences().edit().putBoolean(ACTIVE, true).apply();
	}

	public void disable() {
		preferences().edit().putBoolean(ACTIVE, false).apply();
	}

	public boolean isActive() {
		return preferences().getBoolean(ACTIVE, false);
	}
}
