/*
 * Sends remarketing events and conversions for license changes, purchases and campaign links
 * through the Tracker, EventTracker and ConversionTracker calls. The constructor decides once
 * whether tracking is on. It keeps the AdWordsData only when both its remarketing and conversion
 * ids are non-blank, and in that case initializes Tracker with the remarketing id. Every track
 * method first checks that stored data, so when the ids are missing the object does nothing.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class AdWordsTracker {
    public AdWordsTracker(Context context, AdWordsData adwordsData) {
        this.context = context;

        if ((adwordsData != null) && !StringUtils.isBlank(adwordsData.getRemarketingId()) &&
            !StringUtils.isBlank(adwordsData.getConversionId())) {
            // When the check fails the field stays null; the conversion alphanumeric id is not
            // checked here.
            this.adwordsData = adwordsData;
        }

        if (this.adwordsData != null) {
            Tracker.initialize(this.context, this.adwordsData.getRemarketingId());
        }
    }

    public void trackLicense(String license) {
        if (adwordsData != null) {
            Map<String, Object> params = new HashMap<>();
            params.put(CF_ACTUAL_LICENSE, license);
            EventTracker.trackEvent(context, this.adwordsData.getRemarketingId(), params);
        }
    }

    public void trackPurchase(PurchaseInfo transactionData) {
        if (adwordsData != null) {
            Map<String, Object> params = new HashMap<>();
            // A purchase yields two reports: a remarketing event that flags success, and a
            // conversion that carries the currency and the price, turned into text with
            // String.valueOf.
            params.put(CF_PURCHASE_SUCCESS, YES);
            EventTracker.trackEvent(context, this.adwordsData.getRemarketingId(), params);
            ConversionTracker.trackConversion(context, this.adwordsData.getConversionId(), this.adwordsData.getConversionAlphaNumericId(), String.valueOf(transactionData.getPrice()), transactionData.getCurrency(), true);
        }
    }

    public void trackCampaign(String campaign) {
        // Blank campaign strings are skipped, and any exception from parsing or reporting the link
        // is swallowed, so a bad campaign string cannot break the caller.
        try {
            if (adwordsData != null) {
                if (!StringUtils.isBlank(campaign)) {
                    ConversionTracker.trackConversion(context, Uri.parse(campaign));
                }
            }
        }
        catch (Exception ignored) { }
    }

    public static class AdWordsData {
        public AdWordsData(String conversionId, String conversionAlphaNumericId, String remarketingId) {
            this.conversionId = conversionId;
            this.conversionAlphaNumericId = conversionAlphaNumericId;
            this.remarketingId = remarketingId;
        }

        public String getConversionId() {
            return conversionId;
        }

        public String getConversionAlphaNumericId() {
            return conversionAlphaNumericId;
        }

        public String getRemarketingId() {
            return remarketingId;
        }

        private String conversionId;
        private String conversionAlphaNumericId;
        private String remarketingId;
    }

    private Context context;
    private AdWordsData adwordsData;

    private static final String CF_ACTUAL_LICENSE = "actual_license";
    private static final String CF_PURCHASE_SUCCESS = "purchase_success";
    private static final String YES = "yes";
}
