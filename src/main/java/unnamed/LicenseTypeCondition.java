/*
 * Condition that passes when the feature set reported by LicenseUtils2 is the expected license
 * type, compared by reference.
 */
package unnamed;

class LicenseTypeCondition implements Condition2 {

    private final LicenseType expectedType;

    public LicenseTypeCondition(LicenseType expectedType) {
        this.expectedType = expectedType;
    }

    @Override
    public boolean evaluate(DataStore context) {
        LicenseType featureSet = LicenseUtils2.getFeatureSet();
        return featureSet == expectedType;
    }

}
