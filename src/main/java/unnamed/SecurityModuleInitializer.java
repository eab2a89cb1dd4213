package unnamed;

/**
 * The module that the enterprise feature set adds (FeatureListProvider). It starts with the hooks
 * and scopes of BaseModule.
 */
public class SecurityModuleInitializer extends BaseModule {
}
