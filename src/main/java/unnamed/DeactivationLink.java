/*
 * A web link command that opens the configured purchaseUrl and reports the deactivation link
 * module type.
 */
package unnamed;

import static unnamed.ProductModule.CUSTOMIZATION_DEACTIVATION_LINK;

public class DeactivationLink extends WebLinkCommand {

    public DeactivationLink() {
        super(EmsConfig.getCurrent().purchaseUrl);
    }

    @Override
    public ProductModule getHandlerType() {
        return CUSTOMIZATION_DEACTIVATION_LINK;
    }

}
