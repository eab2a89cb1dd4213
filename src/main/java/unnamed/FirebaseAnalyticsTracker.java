package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import com.quanorix.commoncore.core.module.modules.ApplicationException;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class for Firebase Analytics.
 **/

public class FirebaseAnalyticsTracker extends AbstractTracker {

    private AnalyticsBridge firebaseAnalytics;
    /**
     * Descriptions already reported. Each description is reported at most once per instance, and
     * the list only grows.
     */
    private List<String> trackedExceptions = new ArrayList<String>();
    private ReportingConfiguration analyticsConfig = ReportingConfiguration.DEFAULT;
    /**
     * When true, events and errors are sent even if the config disables them. It is cleared once a
     * remote config arrives.
     */
    private boolean analyticsForced = false;

    @Override
    public void onSessionStart() {
        super.onSessionStart();
        initAnalytics();

        // A stored config is used only if it was downloaded less than 604800000 ms (7 days) ago.
        // Otherwise it is removed. If no config was ever downloaded (timestamp 0) and the trial
        // began within 7 days, analytics is forced.
        if (isConfigFresh()) {
            analyticsConfig = ReportingConfiguration.parse(Settings3.getValue(SettingKeys.FIREBASE_CONFIGURATION));
        } else {
            long lastDownloadConfigurationTimestamp = Settings3.getValue(SettingKeys.FIREBASE_CONFIGURATION_TIMESTAMP);
            long temporaryAllowedThreshold = Settings3.getValue(SettingKeys.ANALYTICS_TRIAL_START) + 604800000L;
            if (lastDownloadConfigurationTimestamp == 0L && temporaryAllowedThreshold > DateUtils2.getCurrentTime()) {
                analyticsForced = true;
            }

            Settings3.removeValue(SettingKeys.FIREBASE_CONFIGURATION);
        }
    }

    private void initAnalytics() {
        firebaseAnalytics = AnalyticsBridge.create(AppContext.getContext());
    }

    private boolean isConfigFresh() {
        long lastDownloadConfiguration = Settings3.getValue(SettingKeys.FIREBASE_CONFIGURATION_TIMESTAMP);
        return DateUtils2.getCurrentTime() < (lastDownloadConfiguration + 604800000L);
    }

    @Override
    public void trackPageView(Activity activity, String pageName) {
        // A page view is logged both as a page and as a "Screen" event.
        if (firebaseAnalytics != null && (analyticsConfig.isEventsEnabled() || analyticsForced)) {
            firebaseAnalytics.trackPage(activity, pageName, null);
            sendEvent(new AnalyticsEvent("Screen", pageName, ""));
        }
    }

    @Override
    public void sendPromotion(String pricePlanText) {
        if (firebaseAnalytics != null && (analyticsConfig.isEventsEnabled() || analyticsForced)) {
            AnalyticsHelper.AnalyticsEvent firebaseEvent = promotionEvent(pricePlanText);
            if (firebaseEvent != null) {
                firebaseAnalytics.logEvent(firebaseEvent.getEventName(), firebaseEvent.getBundle());
            }
        }
    }

    @Override
    public void sendEvent(AnalyticsEvent event) {
        if (firebaseAnalytics != null && (analyticsConfig.isEventsEnabled() || analyticsForced)) {
            AnalyticsHelper.AnalyticsEvent firebaseEvent = toFirebaseEvent(event);
            firebaseAnalytics.logEvent(firebaseEvent.getEventName(), firebaseEvent.getBundle());
        }
    }

    @Override
    public void sendCoreEvents(List<AnalyticsEvent> eventList) {
        // Each core event also passes the event check in sendEvent, so both flags must allow it.
        if (firebaseAnalytics != null && analyticsConfig.isStatisticsEnabled()) {
            sendEvents(eventList);
        }
    }

    @Override
    public void sendEvents(List<AnalyticsEvent> eventList) {
        // A null list is ignored.
        if (eventList != null) {
            for (AnalyticsEvent event : eventList) {
                sendEvent(event);
            }
        }
    }

    public void logFirebaseEvent(AnalyticsHelper.AnalyticsEvent firebaseEvent) {
        if (firebaseAnalytics != null && (analyticsConfig.isEventsEnabled() || analyticsForced)) {
            firebaseAnalytics.logEvent(firebaseEvent.getEventName(), firebaseEvent.getBundle());
        }
    }

    @Override
    public void sendDimension(Pair<Analytics.DimensionValue, String> item) {
        if (firebaseAnalytics != null && (analyticsConfig.isEventsEnabled() || analyticsForced)) {
            firebaseAnalytics.setProperty(item.first.getName(), item.second);
        }
    }

    @Override
    public void logError(String description, Throwable error) {
        if (firebaseAnalytics != null && (analyticsConfig.isErrorsEnabled() || analyticsForced)) {
            boolean trackEnabled = true;
            for (String trackedException : trackedExceptions) {
                // Deduplication is by exact description text.
                if (description.equals(trackedException)) {
                    trackEnabled = false;
                    break;
                }
            }

            if (trackEnabled) {
                trackedExceptions.add(description);

                // With a throwable, the description is logged as context before the report.
                // Without one, it is wrapped in ApplicationException.
                if (error != null) {
                    FirebaseCrash.log(description);
                    FirebaseCrash.report(error);
                } else {
                    FirebaseCrash.report(new ApplicationException(description));
                }
            }
        }
    }

    @Override
    public void onRemoteConfigChanged(RemoteConfigWrapper remoteConfiguration) {
        if (remoteConfiguration.isConfigReady()) {
            String firebaseConfigurationString = remoteConfiguration.getString("Firebase_analytics_configuration");
            if (!StringUtils.isBlank(firebaseConfigurationString)) {
                analyticsConfig = ReportingConfiguration.parse(firebaseConfigurationString);
                // let's drop "analyticsForced" state and rely on the config
                analyticsForced = false;
                // Stored with its timestamp, so the next session's isConfigFresh reuses it for 7
                // days.
                Settings3.setValue(SettingKeys.FIREBASE_CONFIGURATION, firebaseConfigurationString);
                Settings3.setValue(SettingKeys.FIREBASE_CONFIGURATION_TIMESTAMP, ServiceLocator.getComponent(Clock.class).getCurrentTime());
            }
        }
    }

    @Override
    protected void dispatch(short what, Object params) {
    }

    private AnalyticsHelper.AnalyticsEvent toFirebaseEvent(AnalyticsEvent event) {
        String label;
        Bundle bundle = new Bundle();

        // Example: type "Click", category "Menu", action "Open", blank label gives content_type
        // "Click - Menu" and item_id "Open". With label "Home", it gives "Click - Menu - Open" and
        // item_id "Home".
        StringBuilder actionName = new StringBuilder(event.getEventType().getDescription()).append(" - ").append(event.getCategory());

        if (StringUtils.isBlank(event.getLabel())) {
            label = event.getAction();
        } else {
            actionName.append(" - ").append(event.getAction());
            label = event.getLabel();
        }

        bundle.putString("content_type", actionName.toString());
        bundle.putString("item_id", label);

        return new AnalyticsHelper.AnalyticsEvent("select_content", bundle);
    }

    private AnalyticsHelper.AnalyticsEvent promotionEvent(String pricePlanText) {
        AnalyticsHelper.AnalyticsEvent event = null;

        // Blank text yields null, and sendPromotion then sends nothing.
        if (!StringUtils.isBlank(pricePlanText)) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", LicenseDuration.LICENSE_SPECIAL_OFFER_ONE_YEAR.name());
            bundle.putString("item_name", pricePlanText);

            event = new AnalyticsHelper.AnalyticsEvent("present_offer", bundle);
        }

        return event;
    }


    @Override
    public void trackCampaign(String referrer) {
        // The referrer is stored even when blank.
        Settings3.setValue(SettingKeys.CAMPAIGN_REFERRER, referrer);

        trackCampaign2(referrer);
    }

    /*
    * Campaign with paramaters:
    * utm_campaign
    * utm_source
    * utm_medium
    * utm_term
    * utm_content
    * aclid
    * cp1
    * gclid
    * anid
    * */
    private void trackCampaign2(String referrer) {
        if (!StringUtils.isBlank(referrer)) {
            sendEvent(new AnalyticsEvent(AnalyticsEvent2.INSTALLED_FROM_CAMPAIGN, referrer));

            try {
                Uri uri = Uri.parse(referrer);

                // Only a referrer without its own query string gets parsed into campaign fields.
                // One with a query is reported only as INSTALLED_FROM_CAMPAIGN.
                if (StringUtils.isBlank(uri.getEncodedQuery())) {
                    // Parses a campaign attribution string without a leading '?'
                    // by putting it behind a base URL
                    uri = Uri.parse("http://campaign.example?" + referrer);

                    String utmCampaign = null;
                    String utmSource = null;
                    String utmMedium = null;
                    String utmTerm = null;
                    String utmContent = null;
                    String aclid = null;
                    String cp1 = null;
                    String gclid = null;
                    String anid = null;

                    if (uri.isHierarchical()) {
                        utmCampaign = uri.getQueryParameter("utm_campaign");
                        utmSource = uri.getQueryParameter("utm_source");
                        utmMedium = uri.getQueryParameter("utm_medium");
                        utmTerm = uri.getQueryParameter("utm_term");
                        utmContent = uri.getQueryParameter("utm_content");
                        aclid = uri.getQueryParameter("aclid");
                        cp1 = uri.getQueryParameter("cp1");
                        gclid = uri.getQueryParameter("gclid");
                        anid = uri.getQueryParameter("anid");
                    }

                    // The campaign event needs utm_campaign. Blank parameters are left out by
                    // putParam.
                    if (!StringUtils.isBlank(utmCampaign)) {
                        Bundle analyticsBundle = new Bundle();

                        putParam(analyticsBundle, "campaign", utmCampaign);
                        putParam(analyticsBundle, "source", utmSource);
                        putParam(analyticsBundle, "medium", utmMedium);
                        putParam(analyticsBundle, "term", utmTerm);
                        putParam(analyticsBundle, "content", utmContent);
                        putParam(analyticsBundle, "aclid", aclid);
                        putParam(analyticsBundle, "cp1", cp1);
                        putParam(analyticsBundle, "gclid", gclid);
                        putParam(analyticsBundle, "anid", anid);
                        analyticsBundle.putLong("click_timestamp", System.currentTimeMillis());

                        AppMeasurement.getInstance(AppContext.getContext())
                                .logEventInternal("auto", "_cmp", analyticsBundle);
                    }
                }
            } catch (Exception e) {
                // Parse failures are only logged. The plain referrer event has already been sent.
                Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${520}", referrer, e});
            }
        }
    }

    private void putParam(Bundle params, String key, String value) {
        if (!StringUtils.isBlank(key) && !StringUtils.isBlank(value)) {
            params.putString(key, value);
        }
    }
}
