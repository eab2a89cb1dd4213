/*
 * Runs a star-rating dialog whose single submit button stays disabled until a rating above zero is
 * picked. Submitting sends an analytics event for the star count, labelled with the trimmed
 * feedback. It opens the store rating when the stars reach minStarsForStore, then resets the
 * controller. The threshold travels through createParams and saved state under StateKey.PARAM_1.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

@AnalyticsName("AppStoreRatingDialog")
public class AppStoreRatingDialog extends BaseStatefulPage implements RatingPage.RatingListener {
    /**
     * Indexed by stars minus one, so the order must stay one to five stars.
     */
    private static final AnalyticsEvent2[] starEvents = {
            AnalyticsEvent2.REVIEW_ONE_STAR,
            AnalyticsEvent2.REVIEW_TWO_STARS,
            AnalyticsEvent2.REVIEW_THREE_STARS,
            AnalyticsEvent2.REVIEW_FOUR_STARS,
            AnalyticsEvent2.REVIEW_FIVE_STARS
    };
    /**
     * This one screen instance is returned by every controller getter, so the listeners set in
     * onCreateContent stay on the shown screen.
     */
    private RatingPage ratingDialog = new RatingPage();

    /**
     * Minimal number of stars for store rating.
     */
    private int minStarsForStore = 5;

    public RatingPage getRatingDialog() {
        return ratingDialog;
    }

    @Override
    public BaseContentFragment getController() {
       return getRatingDialog();
    }

    @Override
    public CardScreen getFragment2() {
        return getRatingDialog();
    }

    @Override
    public BaseController getFragment() {
        return getRatingDialog();
    }

    @Override
    public OverlayDialogFragment getPageController() {
        return getRatingDialog();
    }

    @Override
    public void onCreateContent() {
        ratingDialog.setClickListener(this);
        ratingDialog.setRatingListener((RatingPage.RatingListener) this);
        setButtons(null, ActionButtons.actionButton3);
        setTitle(R.string.ratingDialogTitle);
        // Starts with the buttons disabled, as if no star were picked.
        onRatingSelected(0);
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == ActionButtons.actionButton3.getCode()) {
            submitRating();
        } else {
            super.onItemClick(senderId);
        }
    }

    @Override
    public void onRatingSelected(int rating) {
        setEnabled(rating > 0);
    }

    /**
     * Handler of positive button.
     */
    private void submitRating() {
        // getRating returns the selected star count.
        int stars = ratingDialog.getRating();

        trackRating(stars, ratingDialog.getFeedbackText().trim());

        // With the default threshold of 5, only five stars open the store; a threshold of 4 passed
        // through createParams lets four stars through as well.
        if (stars >= minStarsForStore) {
            openStoreRating();
        }
        resetController();
    }

    private void openStoreRating() {
        CommandBus.dispatch(LicenseProperties.openStoreRatingCommand);
    }

    private void trackRating(int stars, String feedback) {
        AnalyticsEvent2 eventType = getStarEvent(stars);
        if (eventType != null) {
            Analytics.trackLabeledEvent(eventType, feedback);
        }
    }

    private AnalyticsEvent2 getStarEvent(int noOfStars) {
        AnalyticsEvent2 result = null;
        // Counts out of range give null and skip tracking: 3 maps to index 2, REVIEW_THREE_STARS,
        // while 0 or 6 yields nothing.
        if (noOfStars > 0 && noOfStars <= starEvents.length) {
            result = starEvents[noOfStars - 1];
        }
        return result;
    }

    public static StateWriter<StateKey> createParams(int minStarsForRatingOnStore) {
        StateWriter params = new StateWriter<StateKey>();
        params.putInt(StateKey.PARAM_1, minStarsForRatingOnStore);
        return params;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        // Overwrites the default of 5 with the value stored under PARAM_1 by saveState or
        // createParams, before the superclass restores its part.
        minStarsForStore = stateToRestore.getInt(StateKey.PARAM_1);
        super.restoreState(stateToRestore);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveState(StateWriter<StateKey> stateToSave) {
        stateToSave.putInt(StateKey.PARAM_1, minStarsForStore);
        super.saveState(stateToSave);
    }
}
