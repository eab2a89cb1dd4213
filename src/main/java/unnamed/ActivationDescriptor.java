package unnamed;

/**
 * One activation to run: the handler module that asked for it, the ECP activation command, the
 * license category it is for and how it was started (background or frontend).
 */
public class ActivationDescriptor {
    private final ProductModule module;
    private final ActivationCommand activationCommand;
    private final LicenseCategory category;
    private ActivationRequest.ActivationType activationType = ActivationRequest.ActivationType.BACKGROUND_ACTIVATION;
    private boolean export;
    private boolean licenseAllowed;

    public ActivationDescriptor(ProductModule module, ActivationCommand activationCommand) {
        this(module, activationCommand, LicenseCategory.UNKNOWN);
    }

    public ActivationDescriptor(ProductModule module, ActivationCommand activationCommand, LicenseCategory category) {
        this.module = module;
        this.activationCommand = activationCommand;
        this.category = category;
    }

    public ProductModule getModule() {
        return module;
    }

    public ActivationCommand getActivationCommand() {
        return activationCommand;
    }

    public LicenseCategory getCategory() {
        return category;
    }

    public ActivationRequest.ActivationType getActivationType() {
        return activationType;
    }

    public void setActivationType(ActivationRequest.ActivationType activationType) {
        this.activationType = activationType;
    }

    /**
     * A frontend activation was started by the user and always goes through association first.
     */
    public boolean requiresFrontend() {
        return activationType == ActivationRequest.ActivationType.FRONTEND_ACTIVATION;
    }

    public boolean isExport() {
        return export;
    }

    public void setExport(boolean export) {
        this.export = export;
    }

    public boolean isLicenseAllowed() {
        return licenseAllowed;
    }

    public void setLicenseAllowed(boolean licenseAllowed) {
        this.licenseAllowed = licenseAllowed;
    }
}
