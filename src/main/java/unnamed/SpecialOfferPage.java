/*
 * Shows a time-limited discount above an embedded purchase block. On attach it reads the current
 * offer. With an offer it shows the discount and a countdown that refreshes every half second
 * until the offer's end time. Without one it shows the already-licensed view. The user can switch
 * such offers off from a dialog, and cleanUp stops the timer and destroys the embedded block.
 */
package unnamed;

import android.os.CountDownTimer;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class SpecialOfferPage extends AbstractWizardPage {

    private final BuyPremiumPage presenter = new BuyPremiumPage();
    private final PurchaseOptionsPage purchaseScreen = new PurchaseOptionsPage();
    public static final PageButton disableButton = PageButtons.create(R.id.disable_button,
                                                                        0, R.string.common_disable);
    private DiscountedOffer offer;
    private CountDownTimer countDownTimer;

    @Override
    public BaseContentFragment getController() {
        return consumeRestoreFlag();
    }

    @Override
    public BaseController getFragment() {
        return consumeRestoreFlag();
    }

    /**
     * Returns the page's view; getController and getFragment both go through it.
     */
    public BuyPremiumPage consumeRestoreFlag() {
        return presenter;
    }

    @Override
    public void setWizardController(WizardController wizardController) {
        super.setWizardController(wizardController);
        purchaseScreen.setWizardController(wizardController);
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.activation_your_license);
        setProgressState(ProgressState.ProgressLoading);

        presenter.setClickListener(this);

        // The purchase block is attached into this page's container, so its buy controls appear
        // inside this page's layout.
        purchaseScreen.getPresenter().attachTo(consumeRestoreFlag().getContainer());
        purchaseScreen.attachPage(pageFrame);

        loadOffer();
    }

    private void loadOffer() {
        offer = (DiscountedOffer) CommandBus.send(EventTypes.offerEvent).getValue();

        if (offer != null) {
            EventDispatcher.send(NotificationCommands.anyCommand);
            // The command must return a Boolean, which the cast unboxes; it is passed with the
            // discount to the view.
            boolean isNotificationEnabled = (boolean) EventDispatcher.send(NotificationCommands.anyToBooleanCommand).getValue();

            presenter.showDiscount(offer.getDiscount(), isNotificationEnabled);

            startCountdown();
        } else {
            hideOffer();
        }
    }

    private void startCountdown() {
        consumeRestoreFlag().showCountdown(getRemainingTime());

        // Cancelling any existing timer first keeps at most one countdown running when the offer
        // is loaded again.
        if (countDownTimer != null) {
            cancelCountdown();
        }
        countDownTimer = createCountdownTimer();
        countDownTimer.start();
    }

    private CountDownTimer createCountdownTimer() {
        // Each tick recomputes the remaining time from the clock instead of using
        // millisUntilFinished, so the display follows the offer's end time. Example: with 90000 ms
        // left, a tick comes about every 500 ms, roughly 180 in all.
        return new CountDownTimer(getRemainingTime(), 500) {
            public void onTick(long millisUntilFinished) {
                consumeRestoreFlag().showCountdown(getRemainingTime());
            }

            public void onFinish() {
                // On finish the timer is dropped and the offer cleared; the view is not updated
                // here.
                cancelCountdown();
                offer = null;

            }
        };
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private long getRemainingTime() {
        // Floored at 0. Example: end time 10000 with current time 12000 gives 0, not -2000.
        return Math.max(0, offer.getOffer().getEndTime() - ServiceLocator.getComponent(Clock.class).getCurrentTime());
    }

    @Override
    public void onItemClick(int senderId) {
        // The base page handles every click first, and the two ids below are then also handled
        // here.
        super.onItemClick(senderId);

        if (R.id.i_have_license_already == senderId) {
            sendEvent(ActivityBase2.ActivityButtonA);
        } else if (R.id.special_offer_disable == senderId) {
            showDisableDialog();
        }
    }

    private void showDisableDialog() {
        presenter.showDisableDialog(new BaseController.ClickListener() {
            @Override
            public void onItemClick(int senderId) {
                // Only the dialog's disable button acts: it sends false to switch the offers off
                // and hides the page's disable option. Closing the dialog does nothing.
                if (disableButton.getCode() == senderId) {
                    EventDispatcher.send(NotificationCommands.booleanToAnyCommand, false);
                    presenter.setSpecialOfferDisableVisible(false);
                }
            }

            @Override
            public void onClosed() {
                // NOP
            }
        });
    }

    private void hideOffer() {
        presenter.showLicenseAlready();
    }

    @Override
    protected void cleanUp() {
        // The timer is cancelled before the embedded block and the base page are torn down, so no
        // later tick updates a destroyed view.
        cancelCountdown();
        purchaseScreen.destroy();
        super.cleanUp();
    }
}
