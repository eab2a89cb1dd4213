/*
 * A web link command that opens the configured termsUrl and reports the terms link module type.
 */
package unnamed;

import static unnamed.ProductModule.CUSTOMIZATION_ACTIVATION_TERMS_LINK;

public class TermsLink extends WebLinkCommand {

    public TermsLink() {
        super(EmsConfig.getCurrent().termsUrl);
    }

    @Override
    public ProductModule getHandlerType() {
        return CUSTOMIZATION_ACTIVATION_TERMS_LINK;
    }

}
