/*
 * A license-key activation handler whose profile context gets an empty name in place of the
 * inherited one.
 */
package unnamed;

public class EmptyKeyActivation extends LicenseKeyActivationHandler {

    @Override
    protected ProfileBuilder buildContext() {
        return super.buildContext().withName("");
    }

}
