package unnamed;

import android.os.Build;

import com.quanorix.commontools.core.commands.Handler;

import java.io.File;

/**
 * Screen Lock feature
 */
public class ScreenLockModule extends AbstractHandlerOwner implements SettingListener {

    /**
     * Monitors if screen state has changed.
     */
    private LockWatcher lockListener;

    /**
     * Timestamp for the last unlock attempt.
     */
    private long lastUnlockAttempt;

    /**
     * Flag exchanged with the flag setting command.
     */
    private boolean emergencyDialAllowed = true;

    /**
     * Timestamp for the last emergency dial.
     */
    private long lastLockEvent;

    @Override
    public void onLegacyStop() {
        // Keeps the lock file in step with LOCK_REASON. The stored lock is reapplied unless the
        // provider already reports LOCKED.
        Settings3.addListener(PrefKeys.LOCK_STATE, this);
        if (ServiceLocator.getComponent(LockStateProvider.class).getState() != LockStateProvider.LockState.LOCKED) {
            reapplyLock();
        }
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${691}")
    private void dialEmergencyNumber(final String number) {
        updateEmergencyDialFlag();
        CommandBus.send(SettingActions.nameSetting, number);
        // Stamped after dialing. The lock listener ignores unlock results for 2000 ms after this
        // time.
        lastLockEvent = System.currentTimeMillis();
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${690}")
    private void dialEmergencyNumberAndLog(final String number) {
        updateEmergencyDialFlag();
        CommandBus.send(SettingActions.nameSetting, number);
        lastLockEvent = System.currentTimeMillis();
        CommandBus.publish(ActivationScreens.NUMBER_DIALED, number);
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${689}")
    private void dialEmergencyService() {
        updateEmergencyDialFlag();
        AppInitializer.launchActivity("com.android.phone.EmergencyDialer.DIAL", null);
        lastLockEvent = System.currentTimeMillis();
    }

    private void updateEmergencyDialFlag() {
        // Only on API 22 and later: the returned flag replaces the field, then the screen is
        // unlocked.
        if (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            emergencyDialAllowed = CommandBus.send(SettingActions.flagSetting, emergencyDialAllowed).getResult();
            applyUnlock(true);
        }
    }

    @Handler(declaredIn = ActivationScreens.class, key = "${306}")
    public void unlockScreen() {
        applyUnlock(true);
    }

    @Handler(declaredIn = ActivationScreens.class, key = "${307}")
    public void lockScreen() {
        applyUnlock(false);
    }

    @Handler(declaredIn = ActivationScreens.class, key = "${301}")
    public void onUnlockRequested() {
        applyUnlock(false);
    }
    
    private void applyUnlock(boolean unlock) {
        boolean shouldContinue;

        // A false result while locking on API 23 or later reissues firstSetting, but only if the
        // stored lock state is 3.
        shouldContinue = CommandBus.send(LockActions.UPDATE_LOCK_SCREEN, unlock).isSuccess();

        if (shouldContinue) {
            if (!unlock) {
                CommandBus.send(SettingActions.flagSetting, true);
            }
        }
        else {
            if (!unlock) {
                if (DeviceInfo.isSdkAtLeast(Build.VERSION_CODES.M)) {
                    // readLockState prefers the lock file over the setting.
                    if (3 == readLockState()) {
                        CommandBus.send(SettingActions.firstSetting);
                    }
                }
            }
        }
    }

    @Handler(declaredIn = ActivationScreens.class, key = "${352}")
    public void onLockStateChanged() {
        // Once the provider reports LOCKED, this module's own watcher is dropped. Otherwise the
        // stored reason is applied again.
        if (ServiceLocator.getComponent(LockStateProvider.class).getState() == LockStateProvider.LockState.LOCKED) {
            removeLockListener();
        } else {
            reapplyLock();
        }
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${685}")
    public void onAuthorizationToken(AuthorizationToken authorizationToken) {
        if (CommandBus.send(BaseScanPropertyGroup.VERIFY_AUTHORIZATION, authorizationToken).getResult()) {
            clearLock();
        }
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${682}")
    public boolean isLockedWith(Integer reason) {
        // Returns true if a lock watcher is active after the call.
        return applyLock(reason, true);
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${683}")
    public boolean clearLockIfMatches(Integer reason) {
        boolean wasCleared = false;
        // Integer equality by value. The lock is cleared only when the stored reason matches.
        if (Settings3.getValue(PrefKeys.LOCK_STATE).equals(reason)) {
            clearLock();
            wasCleared = true;
        }
        return wasCleared;
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${686}")
    public void releaseLock() {
        applyUnlock(false);
    }

    private void reapplyLock() {
        int reason = readLockState();
        // A reason of 0 means no lock.
        if (reason != 0) {
            applyLock(reason, false);
        }
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${687}")
    public boolean hasActiveLock() {
        return lockListener != null;
    }

    /**
     * Returns true if a watcher is active at the end. An existing lock stays unless
     * shouldChangeLock replaces it. Reason 6 skips the IS_LOCK_ALLOWED check and sends
     * secondSetting instead of firstSetting.
     */
    private boolean applyLock(int reason, boolean broadcastForced) {
        boolean shouldContinue = hasActiveLock();

        // convert lock type if necessary
        if (shouldContinue) {
            int currentReason = Settings3.getValue(PrefKeys.LOCK_STATE);
            if (shouldChangeLock(currentReason, reason)) {
                clearLock();
                shouldContinue = false;
            }
        }

        // Logs the reason and whether a new lock is being applied.
        AppContext.log(ApplicationLog.class, ApplicationLog.lrPrefix, reason, ApplicationLog.loPrefix, !shouldContinue);

        if (!shouldContinue && (CommandBus.send(BaseScanPropertyGroup.IS_LOCK_ALLOWED, null).getResult() || reason == 6)) {
            Settings3.setValue(PrefKeys.LOCK_STATE, reason);
            if (reason == 6) {
                CommandBus.send(SettingActions.secondSetting);
            } else {
                CommandBus.send(SettingActions.firstSetting);
            }

            if (broadcastForced) {
                CommandBus.publish(ActivationScreens.DEVICE_LOCKED, reason);
            }

            // enable listener for lock state
            if (lockListener == null) {
                lockListener = new LockWatcher();
                lockListener.setListener(new WorkerTask.ResultListener() {
                    @Override
                    public void onResult(int id, Object result) {
                        // The watcher may be removed before a result arrives. Late results are
                        // then dropped.
                        if (lockListener != null) {
                            if (id == 1) {
                                if (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP_MR1
                                        && (System.currentTimeMillis() - lastLockEvent <= 2000L)) {
                                    // Ignore user present event after emergency dialer launch.
                                    return;
                                }
                                applyUnlock(Boolean.TRUE.equals(result));
                                if (Boolean.FALSE.equals(result)) {
                                    // Failed unlock results raise flagSetting at most once per
                                    // 2000 ms.
                                    if ((System.currentTimeMillis() - lastUnlockAttempt) > 2000L) {
                                        CommandBus.send(SettingActions.flagSetting, true);
                                        lastUnlockAttempt = System.currentTimeMillis();
                                    }
                                }
                            }
                        }
                    }
                });
                SensorRegistry.register(lockListener);

                shouldContinue = true;
            }
        }

        return shouldContinue;
    }

    /**
     * Examples: current 1, new 4 gives true; current 5, new 4 gives false; current 6 with any
     * other reason gives true; current 2, new 3 gives false; equal reasons always give false.
     */
    private boolean shouldChangeLock(final int currentReason, final int newReason) {
        final boolean highlyPriorBlocker = currentReason == 6;
        final boolean suchULifts = newReason == 5
                || newReason == 4 && currentReason != 5;

        return currentReason != newReason && (currentReason == 1
                || highlyPriorBlocker || suchULifts);
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${684}")
    public void clearLock() {
        // Read before the reset, so LOCK_RELEASED and DEVICE_UNLOCKED refer to the old reason.
        Integer reason = Settings3.getValue(PrefKeys.LOCK_STATE);
        removeLockListener();
        if (reason.equals(4)) {
            CommandBus.publish(LockActions.LOCK_RELEASED);
        }
        setLockMessage("");
        Settings3.setValue(PrefKeys.LOCK_STATE, 0);
        if (!reason.equals(0)) {
            // No need to unlock device if it was not locked.
            CommandBus.send(ActivationScreens.DEVICE_UNLOCKED, reason);
        }
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${688}")
    public void setLockMessage(String message) {
        Settings3.setValue(SettingKeys.LOCK_MESSAGE, message);
    }

    private void removeLockListener() {
        if (lockListener != null) {
            lockListener.stop();
            lockListener = null;
        }
        CommandBus.send(LockActions.REMOVE_LOCK_SCREEN);
    }

    @Override
    public void onSettingChanged(SettingKey<?> key, Object oldValue, ListChangeType changeType) {
        if (key == PrefKeys.LOCK_STATE) {
            // The reason is mirrored to the file: 0 deletes it, any other value is written as
            // decimal text.
            int reason = Settings3.getValue(PrefKeys.LOCK_STATE).intValue();
            if (reason == 0) {
                lockStateFile().delete();
            } else {
                IoTools.writeString(lockStateFile(), String.valueOf(reason));
            }
        }
    }

    private int readLockState() {
        // -1 stands for a missing or unparsable file. Any negative value falls back to the stored
        // setting.
        int lockState = -1; // invalid lock state value
        File lockStateFile = lockStateFile();

        if (lockStateFile.exists()) {
            String content = DeviceInfo.readFileContent(lockStateFile.getAbsolutePath());
            lockState = StringUtils.parseIntOrDefault(content, -1);
        }

        if (lockState < 0) {
            lockState = Settings3.getValue(PrefKeys.LOCK_STATE).intValue();
        }
        return lockState;
    }

    protected File lockStateFile() {
        return new File(ServiceLocator.getComponent(StoragePaths.class).getPath(), "lck.conf");
    }
}
