/*
 * Supplies the product-specific parts to the app base class: type code 3, the raw configuration
 * resource, EmsConfig as the configuration class, the component registration module, an optional
 * module and FeatureListProvider as the feature source.
 */
package unnamed;

import com.quanorix.ems.R;

public class ProductAppConfig extends ProductAppBase {
    @Override
    protected int getTypeCode() {
        return 3;
    }

    @Override
    protected int getConfigResId() {
        return R.raw.custom;
    }

    @Override
    protected Class<? extends ProductConfig> getConfigClass() {
        return EmsConfig.class;
    }

    @Override
    protected BaseModule createRegistrationModule()
    {
        return new ComponentRegistrationModule();
    }

    @Override
    protected BaseModule createOptionalModule()
    {
        BaseModule moduleRegistry = null;
        // Returns null unless trialAllowed is set and the availability check passes, so callers of
        // createOptionalModule must accept null.
        if (EmsConfig.getCurrent().trialAllowed && PlayServicesHelper.isAvailable())
        {
            moduleRegistry = new AnalyticsComponentRegistry();
        }
        return moduleRegistry;
    }

    @Override
    protected FeatureSource createFeatureSource() {
        return new FeatureListProvider();
    }
}
