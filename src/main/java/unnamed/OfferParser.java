/*
 * Turns a JSON offer configuration string into an Offer, or returns null when the text is blank,
 * is not valid JSON or fails validation. Helpers map an unrecognised type to null and an
 * unparsable time to -1. parse builds the Offer only when the type and both times are present, the
 * start comes before the end, and the name is not blank. Any exception is logged and swallowed, so
 * callers only ever see an Offer or null.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Parses offer configuration retrieved from remote config
 */
class OfferParser {
	/**
	 * Shared by every call, and times are read in the device's default time zone.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

	public Offer parse(String configuration) {
		Offer offer = null;
		try {
			if (!StringUtils.isBlank(configuration)) {
				JSONObject offerJson = new JSONObject(configuration);
				Offer.OfferType offerType = parseOfferType(offerJson.optString("offer-type-v2"));
				String offerCountries = offerJson.optString("offer-countries");
				if (offerCountries != null) {
					offerCountries = StringUtils.toUpperCase2(offerCountries);
				} else {
					offerCountries = "";
				}
				long offerStartTime = parseTime(offerJson.optString("offer-start-time"));
				long offerEndTime = parseTime(offerJson.optString("offer-end-time"));
				String offerName = offerJson.optString("offer-name");

				if (offerType != null && offerStartTime != -1 && offerEndTime != -1 && offerStartTime < offerEndTime &&
					!StringUtils.isBlank(offerName)) {
					offer = new Offer();
					offer.setType(offerType);
					// Countries are split on commas without trimming, so "SK, CZ" yields "SK" and
					// " CZ".
					offer.setCountries(new HashSet(Arrays.asList(offerCountries.split(","))));
					offer.setStartTime(offerStartTime);
					offer.setEndTime(offerEndTime);
					offer.setName(offerName);
				}
			}
		} catch (Exception e) {
			Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[] {"${523}", e});
		}
		return offer;
	}

	private Offer.OfferType parseOfferType(String offerTypeStr) {
		Offer.OfferType result = null;
		if (offerTypeStr != null) {
			if (offerTypeStr.equals("include-countries")) {
				result = Offer.OfferType.INCLUDE_COUNTRIES;
			} else if (offerTypeStr.equals("exclude-countries")) {
				result = Offer.OfferType.EXCLUDE_COUNTRIES;
			} else if (offerTypeStr.equals("none")) {
			}
		}
		return result;
	}

	private long parseTime(String timeStr) {
		long result = -1;
		if (timeStr != null) {
			try {
				result = DATE_FORMAT.parse(timeStr).getTime();
			} catch (ParseException e) {
			}
		}
		return result;
	}
}
