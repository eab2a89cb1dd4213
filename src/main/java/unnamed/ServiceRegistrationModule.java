/*
 * Declares the benefits components in secondary scope, two provided and one required, and
 * FeatureListProvider always adds this module last.
 */
package unnamed;

public class ServiceRegistrationModule extends BaseModule {
    @Override
    public boolean init() {
        scope(ModuleScope.SECONDARY)
                .provide(BenefitsManager.class, BenefitsStatusReport.class)
                .require(BenefitsDetectionHandler.class);

        return true;
    }
}
