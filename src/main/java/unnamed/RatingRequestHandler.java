/*
 * Decides when to show the app-store rating prompt using two settings: RATING_STATE, which is 0
 * until the prompt is shown or the store is opened and 1 after, and RATING_TIME, the earliest
 * prompt time. The base event stores the prompt time when none exists. A rating check shows the
 * dialog only if country and language are not excluded, the network is connected, the state is 0
 * and the prompt time has passed. Showing the prompt or opening the store sets the state to 1, so
 * neither path prompts again.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class RatingRequestHandler extends BaseCommandHandler {

    /**
     * Each entry is compared with the selected country and with the upper-cased selected language.
     */
    private static final String[] ignoredCountries = { "TR", "IN" };

    public RatingRequestHandler() {
        super();

        // With a default of 0, an unset state counts as not yet prompted.
        PrefKeys.RATING_STATE.setDefaultValue(0);
    }

    @Override
    @Handler(declaredIn = ExtendedEventTypes.class, key = "${284}")
    protected void onBaseEvent() {
        if (Settings3
            .getValue(PrefKeys.RATING_STATE) == 0) {
            // Called only so that a missing prompt time gets stored; the returned value is not
            // used.
            getRatingTime();
        }
    }

    private long getRatingTime() {
        long ratingTime = Settings3
            .getValue(PrefKeys.RATING_TIME);

        // first rating prompt is due 14 days from now
        if (ratingTime == 0) {
            ratingTime = System.currentTimeMillis()
                + 1209600000L;
            Settings3.setValue(
                PrefKeys.RATING_TIME, ratingTime);
        }

        return ratingTime;
    }

    @Handler(declaredIn = LicenseProperties.class, key = "${678}")
    public void openStoreForRating() {
        Settings3.setValue(
            PrefKeys.RATING_STATE, 1);

        AppIcons packageManager = ComponentRegistry
            .getComponent(AppIcons.class);

        // The endpoint's {product_package} placeholder is replaced with the package name to build
        // the store URL.
        String appStoreUrl = ProductConfig.getInstance().endpoint
            .replace(
                "{product_package}",
                packageManager.getPackageName());

        NavigationHelper.openAppStore(appStoreUrl);
    }

    @Handler(declaredIn = EventKeys.class, key = "${734}")
    protected void onRatingCheck() {
        if (shouldShowRating()) {
            showRatingPrompt();
        }
    }

    protected boolean shouldShowRating() {
        boolean result = isCountryAllowed()
            && ComponentRegistry
                .getComponent(ConnectivityHelper.class)
                    .isNetworkConnected()
            && Settings3
                .getValue(PrefKeys.RATING_STATE) == 0;

        // This runs even when result is already false, so a missing prompt time is stored on any
        // rating check.
        long ratingTime = getRatingTime();

        if (result) {
            // For example, a prompt time stored 14 days after first run keeps this false until
            // those 14 days have passed.
            result = System.currentTimeMillis() > ratingTime;
        }

        return result;
    }

    @Handler(declaredIn = LicenseProperties.class, key = "${677}")
    protected void showRatingPrompt() {
        Settings3.setValue(
            PrefKeys.RATING_STATE, 1);

        NavigationHelper.showDialogWithParams(
            AppStoreRatingDialog.class,
            AppStoreRatingDialog.createParams(getRatingThreshold()));
    }

    private boolean isCountryAllowed() {
        boolean result = true;

        String selectedCountry = Settings3
            .getValue(PrefKeys.SELECTED_COUNTRY);
        String selectedLanguage = Settings3
            .getValue(PrefKeys.SELECTED_LANGUAGE)
                .toUpperCase();
        for (String ignoredCountry : ignoredCountries) {
            if (ignoredCountry.equals(selectedCountry)
                || ignoredCountry.equals(selectedLanguage)) {
                result = false;
                break;
            }
        }

        return result;
    }

    protected int getRatingThreshold() {
        // Passed to the dialog's parameters; subclasses may override it.
        return 5;
    }
}
