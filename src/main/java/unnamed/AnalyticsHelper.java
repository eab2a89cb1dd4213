/*
 * Sends the two tutorial events to the analytics module, but only when the module registered for
 * AbstractTracker is a FirebaseAnalyticsTracker; in every other case each call does nothing.
 * Events are plain name-and-bundle values built with the nested AnalyticsEvent.
 */
package unnamed;

import android.os.Bundle;

public class AnalyticsHelper {

    public static void trackTutorialBegin(){
        FirebaseAnalyticsTracker analyticsModule = getAnalyticsModule();
        if (analyticsModule != null) {
            analyticsModule.logFirebaseEvent(new AnalyticsEvent("tutorial_begin"));
        }
    }

    public static void trackTutorialComplete(){
        FirebaseAnalyticsTracker analyticsModule = getAnalyticsModule();
        if (analyticsModule != null) {
            analyticsModule.logFirebaseEvent(new AnalyticsEvent("tutorial_complete"));
        }
    }

    /**
     * Returns null both when no AbstractTracker module is found and when the found module is
     * another subclass, so callers need only one null check.
     */
    private static FirebaseAnalyticsTracker getAnalyticsModule() {
        FirebaseAnalyticsTracker result = null;

        AbstractTracker analyticsServiceModule = AppContext.getModule(AbstractTracker.class);
        if (analyticsServiceModule !=  null && analyticsServiceModule instanceof FirebaseAnalyticsTracker) {
            result = (FirebaseAnalyticsTracker) analyticsServiceModule;
        }

        return result;
    }


    public static class AnalyticsEvent {
        private String eventName;
        private Bundle bundle;

        /**
         * Creates an event without a bundle, so getBundle returns null and toString prints ACTION:
         * null.
         */
        public AnalyticsEvent(String eventName) {
            this(eventName, null);
        }

        public AnalyticsEvent(String eventName, Bundle bundle) {
            this.eventName = eventName;
            this.bundle = bundle;
        }

        public String getEventName() {
            return eventName;
        }

        public Bundle getBundle() {
            return bundle;
        }

        @Override
        public String toString() {
            return "EVENT NAME: " + eventName + " ACTION: " + bundle;
        }
    }


}
