/*
 * An automatic activation that uses the hashed IMSI as both seat name and seat ID, and counts
 * non-premium licenses as active.
 */
package unnamed;

import static unnamed.DeviceSettingKeys.TIMEZONE_ID;
import static unnamed.SeatHelper.newSeatDataBuilder;

public class ImsiFallbackActivation extends AutomaticActivationHandler {

    @Override
    protected ProfileBuilder buildContext() {
        return new ProfileBuilder().withCountry(Settings3.getValue(TIMEZONE_ID));
    }

    @Override
    protected SeatRequest.Builder buildSettings() {
        String hashedImsi = ImsiLookup.getImsi(ProductConfig.getInstance().excludedLanguages);
        if (StringUtils.isBlank(hashedImsi)) {
            // When the lookup gives a blank hash, TelephonyInfo's hash is used instead; that value
            // is sent as is, even if it is blank too.
            hashedImsi = AppContext.resolve(TelephonyInfo.class).getImsiHash();
        }
        return new SeatRequest.Builder().withSeatData(newSeatDataBuilder()
                .withSeatName(hashedImsi).setSeatId(hashedImsi).build());
    }

    @Override
    protected boolean isLicenseActive() {
        return super.isLicenseActive() || !LicenseUtils2.isPremium();
    }
}
