/*
 * Menu fragment behind the proactive protection page. bindViews creates the unlock-fail, SIM
 * guard, max-attempts, correction-time and photo items, and the page then calls the setup methods
 * to attach spinner adapters to the two status rows. Spinner choices are wrapped in UnlockAttempts
 * and CorrectionTime values and matched against the stored setting with equals to preselect an
 * entry. When a spinner is dismissed, the choice is unwrapped back to a plain int for the caller's
 * listener. The setters only change the visibility, overlay and description of items bound
 * earlier, so bindViews must run before any other call.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProactiveProtectionView extends AbstractMenuFragment {
    /**
     * Kept as the anchor that is passed to the spinners when they are shown.
     */
    private View rootView;
    private View unlockFailLayout;
    private SwitchMenuItem unlockFailItem;
    private SwitchMenuItem simGuardItem;
    private StatusTextMenuItem maxAttemptsItem;
    private StatusTextMenuItem correctionTimeItem;
    private SwitchMenuItem photosToGalleryItem;
    private SpinnerMenuItemAdapter<UnlockAttempts> attemptsSpinner;
    private SpinnerMenuItemAdapter<CorrectionTime> correctionTimeSpinner;

    public ProactiveProtectionView() {
        setContentLayoutId(R.layout.antitheft_page_proactive_protection);
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);

        this.rootView = rootView;

        // main menu
        unlockFailLayout = rootView.findViewById(R.id.unlock_fail_layout);

        unlockFailItem = (SwitchMenuItem) createItem(
            rootView.findViewById(R.id.unlock_fail),
            R.string.antitheft_proactive_when_unlock_fails);
        unlockFailItem.setOffTextRes(R.string.antitheft_proactive_when_unlock_fails_desc);

        simGuardItem = (SwitchMenuItem) createItem(
            rootView.findViewById(R.id.sim_guard),
            R.string.antitheft_proactive_when_unknown_sim);
        simGuardItem.setOffTextRes(R.string.antitheft_proactive_when_unknown_sim_desc);

        maxAttemptsItem = (StatusTextMenuItem) createItem(
            rootView.findViewById(R.id.max_attempts), R.string.antitheft_max_failed_unlock_attempts);
        // The attempts row hides its value text, while the correction-time row shows its value,
        // which the correction spinner formats itself.
        maxAttemptsItem.setValueVisible(false);

        correctionTimeItem = (StatusTextMenuItem) createItem(
            rootView.findViewById(R.id.correction_time), R.string.antitheft_time_for_correction);
        correctionTimeItem.setValueVisible(true);

        photosToGalleryItem = (SwitchMenuItem) createItem(
            rootView.findViewById(R.id.photos_to_gallery),
            R.string.antitheft_save_photos_to_gallery);
        photosToGalleryItem.setOffTextRes(R.string.antitheft_proactive_protection_both);
    }

    public void setupAttemptsSpinner(
        int[] allowedUnlockAttempts, int currentAttempts,
        final SelectableListFragment.SelectionListener<Integer> onChangeListener) {

        attemptsSpinner = new SpinnerMenuItemAdapter<>();

        attemptsSpinner.setStatusItem(maxAttemptsItem);
        attemptsSpinner.setTitle(R.string.antitheft_max_failed_unlock_attempts);
        attemptsSpinner.setRequestId(R.id.max_attempts);

        // Example: {2, 3, 5} becomes three UnlockAttempts in that order, so a stored value of 3
        // selects index 1.
        List<UnlockAttempts> items = new ArrayList<>(allowedUnlockAttempts.length);
        for (int attempt : allowedUnlockAttempts) {
            items.add(new UnlockAttempts(attempt));
        }
        attemptsSpinner.setItems(items);

        int currentItemIndex = items.indexOf(new UnlockAttempts(currentAttempts));
        // indexOf returns -1 when the stored count is not offered, and in that case no entry is
        // preselected.
        if (currentItemIndex > -1) {
            attemptsSpinner.selectPosition(currentItemIndex);
        }
        attemptsSpinner.setOnDismissListener(new SelectableListFragment.SelectionListener<UnlockAttempts>() {
            @Override
            public void onSelected(int checkedId, UnlockAttempts item) {
                // The caller's listener receives only the plain count, so the wrapper type stays
                // inside this view.
                onChangeListener.onSelected(checkedId, item.count);
            }
        });
    }

    public void setupCorrectionTimeSpinner(
        int currentCorrectionTime,
        final SelectableListFragment.SelectionListener<Integer> onChangeListener) {
        // The offered times are fixed here, with DISABLED last; the caller supplies only the
        // current value.
        List<CorrectionTime> items = Arrays.asList(CorrectionTime.FIFTEEN_SECONDS,
            CorrectionTime.THIRTY_SECONDS, CorrectionTime.ONE_MINUTE, CorrectionTime.DISABLED);

        correctionTimeSpinner = new SpinnerMenuItemAdapter<CorrectionTime>() {
            @Override
            protected String itemToStatusText(CorrectionTime item) {
                return statusTextFor(item);
            }

            protected String statusTextFor(CorrectionTime item) {
                String result;
                // Zero seconds means disabled, so the adapter's default status text is used
                // instead of the formatted correction-time string.
                if (item.seconds == 0) {
                    result = super.itemToStatusText(item);
                } else {
                    result = ResourceText.getFormattedString(
                        R.string.antitheft_time_for_correction_status, item.toString());
                }

                return result;
            }
        };
        correctionTimeSpinner.setStatusItem(correctionTimeItem);
        correctionTimeSpinner.setRequestId(R.id.correction_time);
        correctionTimeSpinner.setTitle(R.string.antitheft_time_for_correction);

        correctionTimeSpinner.setItems(items);

        // Matching compares seconds only, so a stored 60 finds ONE_MINUTE at index 2, even though
        // the probe is built as 60 plain seconds.
        int currentItemIndex = items.indexOf(new CorrectionTime(currentCorrectionTime));
        if (currentItemIndex > -1) {
            correctionTimeSpinner.selectPosition(currentItemIndex);
        }

        correctionTimeSpinner.setOnDismissListener(new SelectableListFragment.SelectionListener<CorrectionTime>() {
            @Override
            public void onSelected(int checkedId, CorrectionTime item) {
                // The value is reported in seconds: for example, ONE_MINUTE gives 60 and DISABLED
                // gives 0.
                onChangeListener.onSelected(checkedId, item.seconds);
            }
        });
    }

    public void showAttemptsSpinner() {
        // This needs setupAttemptsSpinner to have run first, because until then the adapter field
        // is null; showCorrectionSpinner has the same need for its own setup method.
        attemptsSpinner.show2(rootView);
    }

    public void showCorrectionSpinner() {
        correctionTimeSpinner.show2(rootView);
    }

    public void setUnlockFailLayoutVisible(boolean visible) {
        // GONE is used rather than INVISIBLE, so the hidden layout takes no space.
        unlockFailLayout.setVisibility(
            visible ? View.VISIBLE : View.GONE);
    }

    public void setSimGuardVisible(boolean visible) {
        simGuardItem.setVisible(visible);
    }

    public void setPhotosToGalleryVisible(boolean visible) {
        photosToGalleryItem.setVisible(visible);
    }

    /**
     * The enabled state is shown through the item's overlay rather than through a separate check.
     */
    public void setPhotosToGalleryEnabled(boolean enabled) {
        photosToGalleryItem.setOverlayVisible(enabled);
    }

    public void setUnlockFailEnabled(boolean enabled) {
        // The description is reset to the same text on every call, whatever the enabled flag is.
        unlockFailItem.setOverlayVisible(enabled);
        unlockFailItem.setDescriptionRes(R.string.antitheft_proactive_when_unlock_fails_desc);
    }

    public void setSimGuardEnabled(boolean enabled) {
        simGuardItem.setOverlayVisible(enabled);
        simGuardItem.setDescriptionRes(R.string.antitheft_proactive_when_unknown_sim_desc);
    }

    /**
     * Helper class for holding unlock attempts numbers. It is good for spinner adapters (which can be bound to
     * some status text menu item)
     */
    static class UnlockAttempts {
        /**
         * Two UnlockAttempts are equal when their counts match, and indexOf relies on this to find
         * the stored value.
         */
        private final int count;

        public UnlockAttempts(int count) {
            this.count = count;
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;

            if (o instanceof UnlockAttempts) {
                UnlockAttempts that = (UnlockAttempts) o;

                result = count == that.count;
            }

            return result;
        }

        @Override
        public String toString() {
            // Gives the spinner its label as a plural resource chosen by the count.
            return ResourceText.getQuantityString(R.plurals.antitheft_max_failed_unlock_attempts_status, count);
        }
    }

    /**
     * Helper class for holding correction time values. It is good for spinner adapters (which can be bound to
     * some status text menu item)
     */
    static class CorrectionTime {
        /**
         * Each preset keeps its total seconds for storage and equality, plus a number and a unit
         * for display: for example, ONE_MINUTE is 60 seconds shown as 1 minute.
         */
        public static final CorrectionTime FIFTEEN_SECONDS =
            new CorrectionTime(15, 15, TimeUnit2.SECOND);
        public static final CorrectionTime THIRTY_SECONDS =
            new CorrectionTime(30, 30, TimeUnit2.SECOND);
        public static final CorrectionTime ONE_MINUTE =
            new CorrectionTime(60, 1, TimeUnit2.MINUTE);
        /**
         * Preset with all fields zero; its zero numeric makes toString return the common disabled
         * text.
         */
        public static final CorrectionTime DISABLED = new CorrectionTime();
        private final int seconds;
        private final int numeric;
        private final TimeUnit2 unit;

        private CorrectionTime() {
            this(0, 0, TimeUnit2.UNDEFINED);
        }

        /**
         * Public constructor for any number of seconds, used to build a probe from a stored value;
         * values built this way always display in seconds.
         */
        public CorrectionTime(int seconds) {
            this(seconds, seconds, TimeUnit2.SECOND);
        }

        private CorrectionTime(int seconds, int numeric, TimeUnit2 unit) {
            this.seconds = seconds;
            this.numeric = numeric;
            this.unit = unit;
        }

        @Override
        public String toString() {
            String result;

            // Zero is checked first, so DISABLED, whose unit is UNDEFINED, never reaches the error
            // branch.
            if (numeric == 0) {
                result = ResourceText.getString(R.string.common_disabled);
            } else if (unit == TimeUnit2.SECOND) {
                result = ResourceText.getQuantityString(
                    R.plurals.antitheft_time_in_seconds, numeric);
            } else if (unit == TimeUnit2.MINUTE) {
                result = ResourceText.getQuantityString(
                    R.plurals.antitheft_time_in_minutes, numeric);
            } else {
                // shouldn't happen
                Logger.log(LogZones.FLAG_ERROR, CorrectionTime.class, "${1168}");
                result = "";
            }

            return result;
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;

            if (o instanceof CorrectionTime) {
                CorrectionTime that = (CorrectionTime) o;

                // Only seconds are compared; numeric and unit play no part in equality.
                result = seconds == that.seconds;
            }

            return result;
        }

        @Override
        public int hashCode() {
            int result = seconds;
            result = 31 * result + numeric;
            result = 31 * result + unit.hashCode();

            return result;
        }

        enum TimeUnit2 {
            UNDEFINED, SECOND, MINUTE
        }
    }
}
