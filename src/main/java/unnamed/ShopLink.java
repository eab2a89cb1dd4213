/*
 * A web link command that opens the configured supportUrl and reports the shop link module type.
 */
package unnamed;

import static unnamed.ProductModule.CUSTOMIZATION_SHOP_LINK;

public class ShopLink extends WebLinkCommand {

    public ShopLink() {
        super(EmsConfig.getCurrent().supportUrl);
    }

    @Override
    public ProductModule getHandlerType() {
        return CUSTOMIZATION_SHOP_LINK;
    }

}
