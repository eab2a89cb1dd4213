/*
 * Condition that delegates to LicenseUtils2.isFreeWithoutTrial and ignores the data store.
 */
package unnamed;

public class LicenseCheckCondition implements Condition2 {

    @Override
    public boolean evaluate(DataStore context) {
        return LicenseUtils2.isFreeWithoutTrial();
    }

}
