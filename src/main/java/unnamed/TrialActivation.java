/*
 * Starts a trial activation when its handler key is dispatched, and offers itself only while the
 * license is free without a trial. It builds an ActivationCommand from a standalone activation
 * type with the trial option and a country attribute, premium product and deal codes from the
 * config, a profile with account name and country, and an empty seat. It then wraps the command in
 * a descriptor and dispatches it to contactPropKey.
 */
package unnamed;

import static unnamed.LicenseActivationType.STANDALONE_LICENSE_ACTIVATION;
import static unnamed.AntispamKeys.contactPropKey;
import static unnamed.ActivationRequest.ActivationType.FRONTEND_ACTIVATION;
import static unnamed.LicenseCategory.PREMIUM;
import static unnamed.ProductModule.TRIAL_ACTIVATION;
import static unnamed.SeatHelper.newSeatDataBuilder;
import static unnamed.PrefKeys.COUNTRY;

import com.quanorix.commontools.core.commands.Handler;

public class TrialActivation extends ActivationHandlerBase {

    @Override
    public ProductModule getHandlerType() {
        return TRIAL_ACTIVATION;
    }

    /**
     * A blank email falls back to the account ID from RegistrationPage.
     */
    @Handler(declaredIn = AntitheftSettingKeys.class, key = "${32}")
    public void startTrialActivation(String email) {
        // build partial activation context
        String accountId = StringUtils.isBlank(email) ?
                AppContext.resolve(RegistrationPage.class).getAccountId() : email;
        // The same country value goes into both the request attribute and the profile.
        String country = Settings3.getValue(COUNTRY);
        ActivationCommand request = new ActivationCommand.ActivationCommandBuilder()
                .withProperties(new ActivationRequestBuilder().setActivationType(STANDALONE_LICENSE_ACTIVATION)
                        .setActivationOption(ActivationType.TRIAL_ACTIVATION).setAttribute("country", country).buildProperties())
                .withApplicationProperty(new ProductCodesBuilder()
                        .setPremiumProductCode(EmsConfig.getCurrent().getFirstPeriod(PREMIUM))
                        .setPremiumDealCode(EmsConfig.getCurrent().getSecondPeriod(PREMIUM)).build())
                .withRegistrationProperty(new ProfileBuilder().withName(accountId).withCountry(country).build())
                .withAssociation(new SeatRequest.Builder().withSeatData(newSeatDataBuilder().build()).build())
                .build();
        // send request
        ActivationDescriptor event = new ActivationDescriptor(getHandlerType(), request, PREMIUM);
        // The request is marked as a frontend activation before it goes to contactPropKey.
        event.setActivationType(FRONTEND_ACTIVATION);
        CommandBus.dispatch(contactPropKey, event);
    }

    @Override
    public boolean computeAvailable() {
        // Read on each call, so availability follows the current license.
        return LicenseUtils2.isFreeWithoutTrial();
    }

}
