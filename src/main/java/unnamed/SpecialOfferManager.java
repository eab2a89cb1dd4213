/*
 * Keeps the offer parsed from remote config and the discount computed from product prices, and
 * re-evaluates the offer on config, price, license, reset and refresh events. refreshOffer does
 * nothing until config has loaded, the feature is enabled and a license exists. Once past that
 * check it clears a stale persisted offer, reports a new or changed offer, and schedules a
 * notification at the next start or end boundary. The last reported offer name is persisted, so
 * the same offer seen again after a restart is handled as a change, not a new report.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

public class SpecialOfferManager extends AbstractHandlerOwner {
	private Offer offer;
	private int productDiscount;
	private boolean configLoaded;
	private DiscountedOffer reportedOffer;

	@Handler(declaredIn = ExtendedEventTypes.class,
		key = "${379}")
	private void onRemoteConfigReceived(RemoteConfigWrapper remoteConfigurationData) {
		// A blank or invalid Special_offer value leaves offer null, which makes refreshOffer clear
		// any persisted report.
		offer = new OfferParser().parse(remoteConfigurationData.getString("Special_offer"));
		configLoaded = true;
		refreshOffer();
		notifyOfferAvailable();
	}

	@Handler(declaredIn = EventTypes.class,
		key = "${265}")
	private DiscountedOffer getReportedOffer() {
		return reportedOffer;
	}

	@Handler(declaredIn = ExtendedEventTypes.class,
		key = "${283}")
	private void onProductsPricesReceived(List<Price> productsPrices) {
		computeDiscount(productsPrices);
		refreshOffer();
	}

	@Handler(declaredIn = ExtendedEventTypes.class,
		key = "${276}")
	private void onLicenseChanged(LicenseState licenseType) {
		refreshOffer();
	}

	@Override
	@Handler(declaredIn = ExtendedEventTypes.class,
		key = "${278}")
	public void onLicenseTypeChanged(LicenseCategory licenseType) {
		refreshOffer();
	}

	@Override
	@Handler(declaredIn = ExtendedEventTypes.class,
		key = "${300}")
	public void onReset() {
		refreshOffer();
	}

	@Handler(declaredIn = EventTypes.class,
		key = "${264}")
	public void onOfferRefresh() {
		refreshOffer();
	}

	@Handler(declaredIn = EventTypes.class,
		key = "${266}")
	public int getDiscount() {
		return productDiscount;
	}

	private void refreshOffer() {
		if (canShowOffer()) {
			String lastReportedOffer = Settings3.getValue(PrefKeys.LAST_REPORTED_OFFER);
			// Clears only when a name is persisted; clearing stores an empty name, so
			// OFFER_CLEARED is not published again on the next refresh.
			if (!StringUtils.isBlank(lastReportedOffer) && isOfferInvalid()) {
				clearReportedOffer();
			}
			if (shouldShowOffer()) {
				// A name that differs from the persisted one counts as a new offer. The same name
				// republishes only when the offer data or discount differ from what was last
				// reported.
				if (!offer.getName().equals(lastReportedOffer)) {
					reportNewOffer();
				} else {
					reportOfferChange();
				}
				Analytics.trackPromotion(offer.getName());
			}
			scheduleOfferNotification();
		}
	}

	private void scheduleOfferNotification() {
		if (isOfferAvailable()) {
			long scheduleTime = 0;
			long timeNow = Components.getComponent(Clock.class).getCurrentTime();
			// The notification is scheduled at the start while the offer is upcoming and at the
			// end while it runs; none is scheduled once it has ended.
			if (timeNow < offer.getStartTime()) {
				scheduleTime = offer.getStartTime();
			} else if (timeNow < offer.getEndTime()) {
				scheduleTime = offer.getEndTime();
			}
			if (scheduleTime != 0) {
				ComponentRegistry.get(LocationProviderCommand.class)
					.scheduleCommand(new Command(EventTypes.OFFER_NOTIFICATION), scheduleTime, 0);
			}
		}
	}

	private void reportNewOffer() {
		Settings3.setValue(PrefKeys.LAST_REPORTED_OFFER, offer.getName());
		DiscountedOffer offerData = new DiscountedOffer(offer, productDiscount);
		CommandBus.publishUpdate(ExtendedEventTypes.OFFER_REPORTED, offerData);
		reportedOffer = offerData;
	}

	private void reportOfferChange() {
		DiscountedOffer offerData = new DiscountedOffer(offer, productDiscount);
		if (!offerData.equals(reportedOffer)) {
			CommandBus.publishUpdate(ExtendedEventTypes.OFFER_CHANGED, offerData);
			reportedOffer = offerData;
		}
	}

	private void clearReportedOffer() {
		Settings3.setValue(PrefKeys.LAST_REPORTED_OFFER, "");
		CommandBus.publish(ExtendedEventTypes.OFFER_CLEARED);
		reportedOffer = null;
	}

	private boolean shouldShowOffer() {
		// A zero discount, for example when there is no special one-year price among the products,
		// keeps the offer hidden.
		return isOfferAvailable() && isInOfferPeriod() && productDiscount > 0;
	}

	private boolean isOfferInvalid() {
		return offer == null || !isOfferAvailable() || !isInOfferPeriod();
	}

	private boolean isOfferAvailable() {
		boolean result = false;
		if (offer != null) {
			String deviceCountry = Components.getComponent(ActivationCache.class).getCountryCode();
			deviceCountry = StringUtils.toUpperCase2(deviceCountry.toUpperCase());
			boolean offerCountryMatches = offer.getCountries().contains(deviceCountry);
			Offer.OfferType offerType = offer.getType();

			// An include list needs the device country in it, and an exclude list needs the
			// country absent; any other type allows nothing.
			boolean allowByCountry = offerType == Offer.OfferType.INCLUDE_COUNTRIES && offerCountryMatches ||
				offerType == Offer.OfferType.EXCLUDE_COUNTRIES && !offerCountryMatches;
			// Only free or trial users qualify, whatever their country.
			boolean allowByLicense = LicenseUtils2.isFree() || LicenseUtils2.isTrial();
			result = allowByCountry && allowByLicense;
		}
		return result;
	}

	private boolean canShowOffer() {
		return configLoaded && isFeatureEnabled() && LicenseUtils2.isLicensed();
	}

	private boolean isInOfferPeriod() {
		long timeNow = Components.getComponent(Clock.class).getCurrentTime();
		// The start is inclusive and the end exclusive.
		return offer.getStartTime() <= timeNow && offer.getEndTime() > timeNow;
	}

	private void notifyOfferAvailable() {
		if (offer != null) {
			CommandBus.publishUpdate(ExtendedEventTypes.OFFER_AVAILABLE);
		}
	}

	private void computeDiscount(List<Price> productsPrices) {
		Price oneYearPrice = PriceUtils.findOneYearPrice(productsPrices, LicenseDuration.LICENSE_ONE_YEAR);
		Price oneYearPriceWithDiscount =
			PriceUtils.findOneYearPrice(productsPrices, LicenseDuration.LICENSE_SPECIAL_OFFER_ONE_YEAR);
		// Both a regular and a special-offer one-year price must exist, otherwise the discount
		// resets to zero.
		if (oneYearPrice != null && oneYearPriceWithDiscount != null) {
			productDiscount = PriceUtils.calculateDiscountPercent(oneYearPrice, oneYearPriceWithDiscount);
		} else {
			productDiscount = 0;
		}
	}
}
