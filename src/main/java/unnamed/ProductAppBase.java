package unnamed;

/**
 * The start of one product: the core components (AppInitializer), the product configuration
 * from its raw resource, the core modules (ModuleRegistry), the product's registration module,
 * its feature modules and its optional module, in this order.
 */
public abstract class ProductAppBase extends ApplicationInitializer {
	protected abstract int getTypeCode();

	protected abstract int getConfigResId();

	protected abstract Class<? extends ProductConfig> getConfigClass();

	protected abstract BaseModule createRegistrationModule();

	/**
	 * Null when the product has no optional module.
	 */
	protected abstract BaseModule createOptionalModule();

	protected abstract FeatureSource createFeatureSource();

	@Override
	protected void start() {
		addModule(new AppInitializer());
		new ConfigLoadStep(getConfigResId(), getConfigClass()).execute();
		addModule(new ModuleRegistry());
		addModule(createRegistrationModule());
		for (BaseModule feature : createFeatureSource().getFeatures()) {
			addModule(feature);
		}
		BaseModule optionalModule = createOptionalModule();
		if (optionalModule != null) {
			addModule(optionalModule);
		}
		startModules();
	}
}
