/*
 * Answers LicenseType conditions by comparing an allowed value with the current feature set from
 * LicenseUtils2.
 */
package unnamed;

/**
 * Evaluates handler conditions against the current feature set.
 */
public class FeatureSetEvaluator implements ComponentFilter {
    @Override
    public Class<?> getType() {
        return LicenseType.class;
    }

    @Override
    public boolean matches(String testedValue) {
        LicenseType currentFeatureSet = LicenseUtils2.getFeatureSet();
        boolean result = false;
        
        // Two of the accepted values match both FREE and PREMIUM, one matches PREMIUM only, and
        // any other value never matches.
        if (testedValue.equals("${727}") ||
                testedValue.equals("${726}")) {
            if (currentFeatureSet == LicenseType.FREE || currentFeatureSet == LicenseType.PREMIUM) {
                result = true;
            } else {
                result = false;
            }
        } else if (testedValue.equals("${728}")) {
            if (currentFeatureSet == LicenseType.PREMIUM) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }
}
