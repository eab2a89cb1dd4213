/*
 * An automatic activation that names the seat after the registration page's account ID with an
 * empty seat ID, and also counts non-premium licenses as active.
 */
package unnamed;

import static unnamed.SeatHelper.newSeatDataBuilder;

public class SimLicenseActivation extends AutomaticActivationHandler {

    @Override
    protected SeatRequest.Builder buildSettings() {
        return new SeatRequest.Builder().withSeatData(newSeatDataBuilder()
                .withSeatName(AppContext.resolve(RegistrationPage.class).getAccountId()).setSeatId("").build());
    }

    @Override
    protected boolean isLicenseActive() {
        return super.isLicenseActive() || !LicenseUtils2.isPremium();
    }
}
