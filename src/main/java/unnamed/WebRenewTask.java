package unnamed;

/**
 * Renews the license on the web: opens the renewal link of the product configuration.
 */
public class WebRenewTask extends WebBuyAction {

    public WebRenewTask() {
        super(ProductConfig.getInstance().secondaryId);
    }

    @Override
    public ProductModule getHandlerType() {
        return ProductModule.WEB_RENEW;
    }
}
