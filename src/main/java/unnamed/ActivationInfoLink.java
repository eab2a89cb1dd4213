/*
 * A web link command that opens the configured activationInfoUrl and reports the activation-info
 * link module type.
 */
package unnamed;

import static unnamed.ProductModule.CUSTOMIZATION_ACTIVATION_INFO_LINK;

public class ActivationInfoLink extends WebLinkCommand {

    public ActivationInfoLink() {
        super(EmsConfig.getCurrent().activationInfoUrl);
    }

    @Override
    public ProductModule getHandlerType() {
        return CUSTOMIZATION_ACTIVATION_INFO_LINK;
    }

}
