/*
 * Carries the outcome of one activation: the product module, the server response, the license
 * category, optional license info and the activation type. The shorter constructors chain down to
 * the full one, defaulting license info to null and the type to BACKGROUND_ACTIVATION.
 */
package unnamed;

import unnamed.ActivationRequest.ActivationType;

/**
 * Structure to hold information about activation performed
 */
public class ActivationContext {
    private ProductModule module;
    private ServerResponse result;
    private LicenseCategory licenseType;
    /**
     * Within this class it is read only by toString, which prints its license key.
     */
    private LicenseInfo2 licenseInfo;
    private ActivationType activationTag;

    public ActivationContext(ProductModule module, ServerResponse result, LicenseCategory licenseType) {
        this(module, result, licenseType, null);
    }

    public ActivationContext(ProductModule module, ServerResponse result, LicenseCategory licenseType, LicenseInfo2 licenseInfo) {
        this(module, result, licenseType, licenseInfo, ActivationType.BACKGROUND_ACTIVATION);
    }

    public ActivationContext(ProductModule module, ServerResponse result, LicenseCategory licenseType, LicenseInfo2 licenseInfo, ActivationType activationTag) {
        this.module = module;
        this.result = result;
        this.licenseType = licenseType;
        this.licenseInfo = licenseInfo;
        this.activationTag = activationTag;
    }


    public ProductModule getModule() {
        return module;
    }

    public ServerResponse getResult() {
        return result;
    }

    public LicenseCategory getLicenseType() {
        return licenseType;
    }


    public ActivationType getActivationTag() {
        return activationTag;
    }

    @Override
    public String toString() {
        // Calls module.toString() directly, so module must not be null here; a null licenseInfo
        // prints an empty key.
        return StringUtils.formatWithLocale(false, "module %s, result: %s, type: %s, pi: %s", module.toString(), result, licenseType,
                licenseInfo != null ? licenseInfo.getLicenseKey() : "");
    }
}
