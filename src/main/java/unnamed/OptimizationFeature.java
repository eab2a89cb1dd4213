package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * The Anti-Theft optimization features, each evaluated by its own OptimizationFeature2.
 */
public enum OptimizationFeature {
	LOCATION_SERVICES,
	GPS_SATELLITES,
	SCREEN_LOCK,
	MOBILE_DATA,
	GOOGLE_PLAY_SERVICES;

	private static Map<OptimizationFeature, OptimizationFeature2> features;

	/**
	 * The features keep their evaluated state, so the map is built once and then shared.
	 */
	public static synchronized Map<OptimizationFeature, OptimizationFeature2> createFeatureMap() {
		if (features == null) {
			Map<OptimizationFeature, OptimizationFeature2> map = new EnumMap<OptimizationFeature, OptimizationFeature2>(OptimizationFeature.class);
			map.put(LOCATION_SERVICES, new NetworkLocationFeature());
			map.put(GPS_SATELLITES, new GpsFeature());
			map.put(SCREEN_LOCK, new ScreenProtectionFeature());
			map.put(MOBILE_DATA, new PowerFeature());
			map.put(GOOGLE_PLAY_SERVICES, new GooglePlayServicesFeature());
			features = map;
		}
		return features;
	}
}
