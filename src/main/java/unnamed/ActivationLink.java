/*
 * A web link command that opens the configured feedbackUrl and reports the activation link module
 * type.
 */
package unnamed;

import static unnamed.ProductModule.CUSTOMIZATION_ACTIVATION_LINK;

public class ActivationLink extends WebLinkCommand {

    public ActivationLink() {
        super(EmsConfig.getCurrent().feedbackUrl);
    }

    @Override
    public ProductModule getHandlerType() {
        return CUSTOMIZATION_ACTIVATION_LINK;
    }

}
