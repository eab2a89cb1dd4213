/*
 * Passes activation on to the license activation handler only when a hashed IMSI is available;
 * otherwise it posts a failed activation result for the request.
 */
package unnamed;

import static unnamed.SettingProperties.activationResultProp;

public class ImsiRequiredActivation extends LicenseActivationHandler {

    @Override
    public void onActivate(final ActivationRequest request) {
        String hashedImsi = ImsiLookup.getImsi(ProductConfig.getInstance().excludedLanguages);
        if (!StringUtils.isBlank(hashedImsi)) {
            super.onActivate(request);
        } else {
            // report a failed activation when no hashed IMSI is available
            ActivationContext event = new ActivationContext(getHandlerType(),
                    new ServerResponse(20, 0L), null, null, request.getActivationType());
            // The event carries this handler's type and the request's activation type, with null
            // in the two other fields.
            CommandBus.post(activationResultProp, event);
        }
    }
}
