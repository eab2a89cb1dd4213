/*
 * Password half of an unlock screen: it passes the entered password and forgot-password clicks to
 * an UnlockListener and enforces a lockout countdown. The wait period comes from a command bus
 * counter. A positive value starts a CountDownTimer that updates the remaining time and re-enables
 * entry at the end. Each wrong password rechecks the period.
 */
package unnamed;

import android.os.CountDownTimer;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

public class PasswordUnlockPage extends BasePage {
    private final PasswordUnlockPage2 view = new PasswordUnlockPage2();
    private UnlockListener listener;
    private CountDownTimer lockoutTimer;

    @Override
    public BaseController getFragment() {
        return getController();
    }

    public PasswordUnlockPage(UnlockListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseContentFragment getController() {
        return view;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        view.setClickListener(this);

        checkLockout();
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == R.id.unlock_button) {
            listener.onPasswordEntered(view.getPassword());
        } else if (senderId == R.id.forgot_password_link) {
            listener.onForgotPassword();
        } else {
            super.onItemClick(senderId);
        }
    }

    private void startLockoutTimer(final int remainingPeriod) {
        view.showRemainingTime(remainingPeriod);

        // Any running timer is cancelled first, so only one countdown updates the view.
        cancelLockoutTimer();

        // The period is used as milliseconds. For a value of 3000, the view first shows 3000, then
        // the remaining time about every 500 ms, and entry is enabled when it runs out.
        lockoutTimer = new CountDownTimer(remainingPeriod, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.showRemainingTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                view.enablePasswordEntry();
            }
        };
        lockoutTimer.start();
    }

    private void checkLockout() {
        int waitPeriod = CommandBus.request(SettingActions.countSetting).getValue();

        // Zero or a negative value starts no timer and leaves entry as it is.
        if (waitPeriod > 0) {
            startLockoutTimer(waitPeriod);
        }
    }

    private void cancelLockoutTimer() {
        if (lockoutTimer != null) {
            lockoutTimer.cancel();
        }
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${325}")
    public void onWrongPassword() {
        view.showIncorrectPassword();
        checkLockout();
    }

    public void setViewVisible(boolean loginVisible) {
        view.setPasswordVisible(loginVisible);
    }

    @Override
    protected void cleanUp() {
        // Clearing the listener and cancelling the timer stops ticks from reaching the view after
        // cleanup.
        listener = null;
        cancelLockoutTimer();

        super.cleanUp();
    }
}
