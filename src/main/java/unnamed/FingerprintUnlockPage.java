/*
 * Fingerprint half of an unlock screen. It starts and stops recognition through command bus
 * requests, reacts to four result handlers, and reports the outcome to a FingerprintListener
 * through tasks run later on the main thread. lockFingerprint sets the locked flag and only
 * restartRecognition clears it, so after a success, a lockout or a switch to password, later
 * failures are ignored. cleanUp stops recognition and cancels all three pending tasks.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

public class FingerprintUnlockPage extends BasePage {
    // shows the touch hint again once the last pending failure message has expired
    private Task touchSensorHintTask = new Task() {
        @Override
        public void run() {
            // The counter tracks failure messages still on screen: each failure adds one and each
            // run of this task takes one away.
            if (!locked) {
                remainingAttempts--;
                if (remainingAttempts == 0) {
                    fingerprintView.showStatus(R.string.fingerprint_touch_sensor, R.drawable.ic_fingerprint);
                }
            }
        }
    };
    private Task attemptsExceededTask = new Task() {
        @Override
        public void run() {
            usePassword();
        }
    };
    /**
     * Runs one second after a successful match, so the success status stays visible before the
     * unlock request.
     */
    private Task recognizedTask = new Task() {
        @Override
        public void run() {
            listener2.onUnlockRequested();
        }
    };

    private final FingerprintPage fingerprintView;
    private FingerprintListener listener2;
    private int remainingAttempts;
    private boolean locked;

    @Override
    public BaseController getFragment() {
        return getController();
    }

    public FingerprintUnlockPage(FingerprintListener listener2, int layout) {
        fingerprintView = new FingerprintPage(layout);
        this.listener2 = listener2;
        remainingAttempts = 0;
        locked = false;
    }

    @Override
    public BaseContentFragment getController() {
        return fingerprintView;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        fingerprintView.setClickListener(this);
        CommandBus.request(LicenseSettings.FINGERPRINT_START);
    }

    /**
     * Cancels any pending hint and resets the counter and lock before registering handlers and
     * asking for recognition again. Failures from the previous round therefore do not affect the
     * new one.
     */
    public void restartRecognition() {
        MainThreadScheduler.getInstance().cancel(touchSensorHintTask);
        remainingAttempts = 0;
        locked = false;
        fingerprintView.setClickListener(this);
        CommandBus.registerHandler(this);
        CommandBus.request(LicenseSettings.FINGERPRINT_START);
    }

    /**
     * Starts recognition for a page shown inside another page (not attached on its own).
     */
    public void start() {
        restartRecognition();
    }

    public void onDestroy() {
        cleanUp();
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == R.id.use_password_button) {
            usePassword();
        } else {
            super.onItemClick(senderId);
        }
    }

    private void usePassword() {
        listener2.onUsePassword();
        lockFingerprint();
    }

    public void setViewVisible(boolean enabled) {
        fingerprintView.setFingerprintVisible(enabled);
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${400}")
    private void onFingerprintRecognized() {
        lockFingerprint();
        fingerprintView.showStatus(R.string.fingerprint_recognized, R.drawable.ic_fingerprint_success);
        // Delays are in milliseconds: 1000 here, and 2000 for the lockout and hint tasks.
        MainThreadScheduler.getInstance().postDelayed(recognizedTask, 1000);
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${399}")
    private void onTooManyAttempts() {
        lockFingerprint();
        fingerprintView.showStatus(R.string.fingerprint_too_many_attempts, R.drawable.ic_fingerprint_error);
        MainThreadScheduler.getInstance().postDelayed(attemptsExceededTask, 2000);
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${398}")
    private void onFingerprintNotRecognized() {
        onAttemptFailed();
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${397}")
    private void onFingerprintError() {
        onAttemptFailed();
    }

    private void onAttemptFailed() {
        // Once locked, a failure neither counts nor changes the displayed status.
        if (!locked) {
            remainingAttempts++;
            fingerprintView.showStatus(R.string.fingerprint_not_recognized, R.drawable.ic_fingerprint_error);
            MainThreadScheduler.getInstance().postDelayed(touchSensorHintTask, 2000);
        }
    }

    private void lockFingerprint() {
        locked = true;
        CommandBus.request(LicenseSettings.FINGERPRINT_STOP);
    }

    @Override
    public void cleanUp() {
        lockFingerprint();
        // The listener is cleared before the tasks are cancelled. The cancels keep recognizedTask
        // and attemptsExceededTask from running later against the cleared listener.
        listener2 = null;
        MainThreadScheduler.getInstance().cancel(touchSensorHintTask);
        MainThreadScheduler.getInstance().cancel(attemptsExceededTask);
        MainThreadScheduler.getInstance().cancel(recognizedTask);

        super.cleanUp();
    }
}
