package unnamed;

public class EmptyKeyActivation extends LicenseKeyActivationHandler {

    @Override
    protected ProfileBuilder buildProfile() {
        // Keeps the base profile but forces the name to an empty string.
        return super.buildProfile().withName("");
    }

}
