/*
 * An automatic activation that builds the profile from the country preference and uses the hashed
 * IMSI as both seat name and seat ID.
 */
package unnamed;

import static unnamed.SeatHelper.newSeatDataBuilder;
import static unnamed.PrefKeys.COUNTRY;

public class HashedImsiActivation extends AutomaticActivationHandler {

    @Override
    protected ProfileBuilder buildContext() {
        return new ProfileBuilder().withCountry(Settings3.getValue(COUNTRY));
    }

    @Override
    protected SeatRequest.Builder buildSettings() {
        String hashedImsi = ImsiLookup.getImsi(ProductConfig.getInstance().excludedLanguages);
        return new SeatRequest.Builder().withSeatData(newSeatDataBuilder()
                .withSeatName(hashedImsi).setSeatId(hashedImsi).build());
    }

    @Override
    protected boolean isLicenseActive() {
        // Non-premium licenses also count as active.
        return super.isLicenseActive() || !LicenseUtils2.isPremium();
    }
}
