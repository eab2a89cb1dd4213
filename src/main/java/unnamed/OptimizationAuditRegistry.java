/*
 * Lazily created single registry of the five optimization audit items in display order: location
 * services, GPS satellites, screen lock, mobile data and Google Play services. It implements
 * AuditFeatureSet so generic audit pages can look items up by feature enum or by menu view id, or
 * list them all. The typed finders do a linear scan, and the interface methods delegate to them.
 */
package unnamed;

import com.quanorix.ems.R;

public class OptimizationAuditRegistry implements AuditFeatureSet {

    private static OptimizationAuditRegistry instance;

    /**
     * The array order is the order in which pages iterate the items.
     */
    private final OptimizationAuditItem[] auditItems;

    private OptimizationAuditRegistry() {
        // Each item gets its menu view id, name, recommendation text, the shared change-settings
        // button text and its icon, with 0 as the warning icon.
        OptimizationAuditItem LOCATION_SERVICES = new OptimizationAuditItem(OptimizationFeature.LOCATION_SERVICES, R.id.location_services, R.string.optimization_location_services,
                R.string.optimization_location_services_recommendation, R.string.optimization_audit_change_settings, R.drawable.menu_icon_location, 0);
        OptimizationAuditItem GPS_SATELLITES = new OptimizationAuditItem(OptimizationFeature.GPS_SATELLITES, R.id.gps_satellites, R.string.optimization_gps_satellites,
                R.string.optimization_gps_satellites_recommendation, R.string.optimization_audit_change_settings, R.drawable.optimization_gps_satelites, 0);
        OptimizationAuditItem SCREEN_LOCK = new OptimizationAuditItem(OptimizationFeature.SCREEN_LOCK, R.id.screen_lock, R.string.optimization_screen_lock,
                R.string.optimization_screen_lock_recommendation, R.string.optimization_audit_change_settings, R.drawable.menu_icon_lock_screen, 0);
        OptimizationAuditItem MOBILE_DATA = new OptimizationAuditItem(OptimizationFeature.MOBILE_DATA, R.id.mobile_data, R.string.optimization_mobile_data,
                R.string.optimization_mobile_data_recommendation, R.string.optimization_audit_change_settings, R.drawable.optimization_mobile_data, 0);
        OptimizationAuditItem GOOGLE_PLAY_SERVICES = new OptimizationAuditItem(OptimizationFeature.GOOGLE_PLAY_SERVICES, R.id.google_play_services, R.string.optimization_google_play_services,
                R.string.optimization_google_play_services_recommendation, R.string.optimization_audit_change_settings, R.drawable.optimization_google_play_services, 0);
        auditItems = new OptimizationAuditItem[]{LOCATION_SERVICES, GPS_SATELLITES, SCREEN_LOCK, MOBILE_DATA, GOOGLE_PLAY_SERVICES};
    }

    /**
     * Returns the internal array itself, so any change a caller makes alters the registry.
     */
    public OptimizationAuditItem[] getAuditItems() {
        return auditItems;
    }

    /**
     * Returns the first item whose menu id matches, or null when none does.
     */
    public OptimizationAuditItem findByMenuId(int menuItemResId) {
        for (OptimizationAuditItem item : getAuditItems()) {
            if (item.getMenuItemResId() == menuItemResId) {
                return item;
            }
        }

        return null;
    }

    public OptimizationAuditItem findByFeature(OptimizationFeature feature) {
        for (OptimizationAuditItem item : getAuditItems()) {
            if (item.getFeatureType() == feature) {
                return item;
            }
        }

        return null;
    }

    public OptimizationFeature parseFeature(String feature) {
        // Enum.valueOf needs an exact constant name such as "SCREEN_LOCK"; any other name throws
        // IllegalArgumentException, and null throws NullPointerException.
        return OptimizationFeature.valueOf(feature);
    }

    public static OptimizationAuditRegistry getInstance() {
        if (instance == null) {
            instance = new OptimizationAuditRegistry();
        }

        return instance;
    }

    @Override
    public AuditFeature2 getEntry(Enum featureType) {
        // Because of the cast, a feature type from another enum throws ClassCastException instead
        // of returning null.
        return findByFeature((OptimizationFeature) featureType);
    }

    @Override
    public AuditFeature2 getEntryById(int menuItemResId) {
        return findByMenuId(menuItemResId);
    }

    public Enum parseFeatureName(String name) {
        return parseFeature(name);
    }

    @Override
    public AuditFeature2[] getEntries() {
        return getAuditItems();
    }

}
