package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.UserManager;
import android.provider.Settings;

/**
 * The device's location settings: which providers exist and which are switched on.
 */
public class LocationSettings {

	private static LocationManager getLocationManager() {
		return (LocationManager) AppContext.getContext().getSystemService(Context.LOCATION_SERVICE);
	}

	private static boolean hasProvider(String provider) {
		return getLocationManager().getAllProviders().contains(provider);
	}

	private static boolean isProviderEnabled(String provider) {
		return hasProvider(provider) && getLocationManager().isProviderEnabled(provider);
	}

	/**
	 * True when the device has any location provider (GPS or network).
	 */
	public static boolean isLocationAvailable() {
		return isGpsSupported() || isNetworkLocationAvailable();
	}

	/**
	 * High accuracy means the satellites (GPS) are used.
	 */
	public static boolean isHighAccuracyEnabled() {
		return isGpsEnabled();
	}

	public static boolean isNetworkLocationAvailable() {
		return hasProvider(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * Location from Wi-Fi and mobile networks is switched on.
	 */
	public static boolean isFineLocationEnabled() {
		return isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public static boolean isGpsSupported() {
		return hasProvider(LocationManager.GPS_PROVIDER);
	}

	public static boolean isGpsEnabled() {
		return isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static boolean isLocationServicesSupported() {
		return isLocationAvailable();
	}

	public static boolean isLocationServicesEnabled() {
		return isEnabled();
	}

	/**
	 * The device-wide location switch.
	 */
	public static boolean isEnabled() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			return getLocationManager().isLocationEnabled();
		}
		return isGpsEnabled() || isFineLocationEnabled();
	}

	/**
	 * Switches location on (high accuracy) or off. Needs the permission to write secure settings;
	 * without it the setting stays as it is.
	 */
	public static void setEnabled(boolean enabled) {
		try {
			Settings.Secure.putInt(AppContext.getContext().getContentResolver(), Settings.Secure.LOCATION_MODE,
					enabled ? Settings.Secure.LOCATION_MODE_HIGH_ACCURACY : Settings.Secure.LOCATION_MODE_OFF);
		} catch (SecurityException e) {
			Logger.log(LogZones.FLAG_ERROR, LocationSettings.class, e);
		}
	}

	/**
	 * True when a user restriction keeps location from being shared or changed.
	 */
	public static boolean isSuppressed() {
		UserManager userManager = (UserManager) AppContext.getContext().getSystemService(Context.USER_SERVICE);
		return userManager.hasUserRestriction(UserManager.DISALLOW_SHARE_LOCATION)
				|| userManager.hasUserRestriction(UserManager.DISALLOW_CONFIG_LOCATION);
	}
}
