/*
 * A feature variant whose availability check returns true in every case.
 */
package unnamed;

public class AlwaysAvailableFeature extends FeatureBase {

    @Override
    protected boolean isAvailable() {
        return true;
    }

}
