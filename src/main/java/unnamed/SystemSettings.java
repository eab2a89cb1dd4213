package unnamed;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

/**
 * Static helpers over system settings. Reads treat a missing value as off, except the mobile data
 * setting.
 */
public class SystemSettings {	
	// setting: 1 non-market apps, 2 adb, 3 data roaming, 4 mobile data, 5 automatic time
	public static ContentObserver registerSettingObserver(int setting, EventKey eventCode) {
		Context context = AppContext.getContext();
		ContentResolver contentResolver = context.getContentResolver();
		ContentObserver observer = new MmsContentObserver(eventCode, new Handler());
		Uri settingContentProviderUri = null;
		// An unknown setting number leaves the URI null. The observer is still returned but is
		// never registered, so it never fires.
		switch(setting) {
			case 1:	
				settingContentProviderUri = Settings.Secure.getUriFor(Settings.Secure.INSTALL_NON_MARKET_APPS);
				break;
			case 2:
				settingContentProviderUri = Settings.Secure.getUriFor(Settings.Secure.ADB_ENABLED);
				break;
			case 3:
				settingContentProviderUri = Settings.Secure.getUriFor(Settings.Secure.DATA_ROAMING);
				break;
			case 4:
				if(DeviceInfo.isSdkAtLeast(17)) {
					settingContentProviderUri = getMobileDataUri();
				}
				else {
					settingContentProviderUri = Settings.Secure.getUriFor("mobile_data");
				}
				break;
			case 5:
				// From API 17, AUTO_TIME lives in Settings.Global. Older releases keep it in
				// Settings.System.
				if(DeviceInfo.isSdkAtLeast(17)) {
					settingContentProviderUri = getAutoTimeUri();
				}
				else {
					settingContentProviderUri = Settings.System.getUriFor(Settings.System.AUTO_TIME);
				}
				break;
		}
		
		if(settingContentProviderUri != null) {
			// true also delivers changes for URIs below the setting URI.
			contentResolver.registerContentObserver(settingContentProviderUri, true, observer);
		}
		
		return observer;
	}

	@TargetApi(17)
	private static Uri getAutoTimeUri() {

		return Settings.Global.getUriFor(Settings.Global.AUTO_TIME);
	}

	@TargetApi(17)
	private static Uri getMobileDataUri() {
		return Settings.Global.getUriFor("mobile_data");
	}

	public static void unregisterSettingObserver(ContentObserver observer) {
		if(observer != null) {
			Context context = AppContext.getContext();
			ContentResolver contentResolver = context.getContentResolver();
			contentResolver.unregisterContentObserver(observer);
		}
	}
	
	/**
	 * Both the roaming switch and mobile data must be on.
	 */
	public static boolean isDataRoamingAllowed() {
		return (isDataRoamingSetting() && isMobileDataEnabled());
	}

	private static boolean isDataRoamingSetting() {
		Context context = AppContext.getContext();
		if(Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.DATA_ROAMING, 0) == 1) {
			return true;
		}
		return false;
	}

	public static boolean isMobileDataEnabled() {
		// an undeterminable state counts as enabled
		Boolean result = readMobileDataSetting();
		return (result != null ? result : true);
	}
	
	/**
	 * Tries the getMobileDataEnabled method by reflection first, then the global "mobile_data"
	 * value. Returns null when neither gives an answer: below API 17, or when the key is absent
	 * (-1).
	 */
	private static Boolean readMobileDataSetting() {
		Context context = AppContext.getContext();		
		Boolean result = (Boolean)Reflections.invokeMethod(context.getSystemService(Context.CONNECTIVITY_SERVICE),"getMobileDataEnabled");
		if(null == result) { // fall back to the global setting
			try {
				if(android.os.Build.VERSION.SDK_INT >= 17) {
					int settingValue = Settings.Global.getInt(context.getContentResolver(), "mobile_data", -1);
					
					if (settingValue == -1) {
						result = null;
					}
					else {
						result = (settingValue == 1);
					}	
				}
			}
			catch (Exception e) {
				Logger.log(LogZones.FLAG_ERROR, SystemSettings.class, new Object[]{"${194}"});
			}
		}
		
		return result;
	}
	
	/**
	 * Separates "unknown" from "disabled", because isMobileDataEnabled treats unknown as enabled.
	 */
	public static boolean hasMobileDataSetting() {
		return readMobileDataSetting() != null;
	}
	
	public static boolean isNonMarketInstallAllowed() {
		Context context = AppContext.getContext();
		return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
	}

	public static boolean isAdbEnabled() {
		Context context = AppContext.getContext();
		return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ADB_ENABLED, 0) == 1;
	}
}
