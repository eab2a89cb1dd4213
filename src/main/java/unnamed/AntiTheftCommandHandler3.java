package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;
import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

/**
 * Answers the Anti-Theft test that the portal sends: when the user confirms the test dialog the
 * on-demand test request is served (location, pictures, network), when the user declines or the
 * dialog times out the request is finished with that reply code. Also publishes whether SIM
 * Guard can be used on this device, takes the snapshot pictures with the cameras, and runs the
 * fingerprint unlocking of the lock screen with Android's fingerprint sensor. Answers the queries
 * on the protection conditions (overlay, app password, device administrator).
 */
public class AntiTheftCommandHandler3 extends AbstractHandlerOwner implements BroadcastHandler {

    private final CompositeSnapshotModule snapshotModule = new CompositeSnapshotModule();

    @Override
    public ProductModule getHandlerType() {
        return ProductModule.ANTITHEFT_PORTAL;
    }

    @Override
    public void onStart() {
        super.onStart();
        CommandBus.executeIfChanged(GeneralSettingKeys.simGuardSupportedKey, FeatureFlags2.isSecondFlagSet());
    }

    public CompositeSnapshotModule getSnapshotModule() {
        return snapshotModule;
    }

    /**
     * Takes pictures with the cameras in the background; the result gets the pictures, or an
     * error when the task failed.
     */
    @Handler(declaredIn = AntiTheftSettingKeys.class, key = AntiTheftSettingKeys.SettingKeyNames.MOTION_KEY)
    public ResultSubject<List<Picture>> takePictures() {
        final ResultSubject<List<Picture>> result = new ResultSubject<>();
        CameraPhotosTask task = new CameraPhotosTask();
        task.setListener(new WorkerTask.ResultListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(int what, Object data) {
                if (what == -3) {
                    result.publishResult((List<Picture>) data);
                } else if (what == -4) {
                    result.publishError(new IllegalStateException("camera pictures failed"));
                }
            }
        });
        TaskScheduler.runTask(task);
        return result;
    }

    /**
     * A push from the portal: the owner's actions queued after the last one fetched are fetched and
     * each is run (only while premium and Anti-Theft is on) and its result reported.
     */
    @Handler(declaredIn = ExtendedEventTypes.class, key = "PUSH_MESSAGE_RECEIVED")
    public void onPushMessage(Object message) {
        PortalEventBus.sendRequest(new GetOnDemandActionsRequest(new EcpRequest.ResultListener<List<PortalAction>>() {
            @Override
            public void onResult(EcpResult<List<PortalAction>> data) {
                PortalActionHandler handler = PremiumPortalGuard.wrapWithPremiumCheck(new PortalActionRunner(snapshotModule));
                for (PortalAction action : data.getData()) {
                    lastActionId = Math.max(lastActionId, action.getId());
                    PortalActionResult result = handler.handle(action);
                    if (result != null) {
                        PortalEventBus.publishActionResult(result);
                    }
                }
            }

            @Override
            public void onError(long errorCode) {
            }
        }, lastActionId));
    }

    private long lastActionId;

    /**
     * With the last known location on, a low battery sends the device's last location to the
     * portal (the last signal flare) while Anti-Theft is on.
     */
    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String action) {
        if (IntentActions.BATTERY_LOW.equals(action) && Settings3.getValue(AntitheftSettings.lastSignalFlareEnabledSetting)
                && PortalEventBus.isFeatureEnabled()) {
            startAndDispatch(RequestType.LAST_SIGNAL_FLARE);
        }
    }

    private int failedUnlocks;

    /**
     * A failed screen unlock (the device administrator watches the logins): with proactive
     * protection on unlock failure, the attempts setting's count of them in a row locks the device,
     * reports it to the portal and takes the snapshot of a suspicious activity (photos, location).
     */
    @Handler(declaredIn = ExtendedEventTypes.class, key = "PASSWORD_FAILED")
    public void onUnlockFailed() {
        if (PortalEventBus.isFeatureEnabled() && Settings3.getValue(AntitheftSettings.protectiveLockPasswordSetting)
                && ++failedUnlocks >= Settings3.getValue(AntitheftSettings.protectiveLockFailAttemptsSetting)) {
            failedUnlocks = 0;
            CommandBus.send(EventTypes.LOCK_MODE, 6);
            PortalEventBus.sendRequest(new ReportStatusRequest(null, DeviceStatusCode.SUSPICIOUS, LockReason.PASSWORD_FAILED, 0));
            startAndDispatch(RequestType.SUSPICIOUS_ACTIVITY);
        }
    }

    /** Starts a request of the reason and lets the modules serve it, unless one of that reason is under way. */
    private void startAndDispatch(RequestType reason) {
        SecurityRequest request = snapshotModule.startRequest(reason);
        if (request != null) {
            snapshotModule.dispatchRequest(request);
        }
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "PASSWORD_SUCCEEDED")
    public void onUnlockSucceeded() {
        failedUnlocks = 0;
    }

    @Handler(declaredIn = AntiTheftSettingKeys.class, key = AntiTheftSettingKeys.SettingKeyNames.ACTIVATION_LEVEL_KEY)
    public ActivationLevel getActivationLevel() {
        return LicenseUtils2.isPremium() ? ActivationLevel.PREMIUM : ActivationLevel.FREE;
    }

    @Handler(declaredIn = GeneralSettingKeys.class, key = "ANTITHEFT_TEST_CONFIRMED")
    public void onTestConfirmed() {
        if (snapshotModule.getRequest(RequestType.ON_DEMAND_TEST) != null) {
            snapshotModule.dispatchRequestType(RequestType.ON_DEMAND_TEST);
        }
    }

    @Handler(declaredIn = GeneralSettingKeys.class, key = "ANTITHEFT_TEST_RESULT")
    public void onTestResult(Integer replyCode) {
        snapshotModule.finishRequest(RequestType.ON_DEMAND_TEST, replyCode);
    }

    private CancellationSignal fingerprintCancel;

    private static FingerprintManager getFingerprintManager() {
        return (FingerprintManager) AppContext.getContext().getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /**
     * @return whether a fingerprint sensor with enrolled fingerprints may be used
     */
    private static boolean isFingerprintAvailable() {
        FingerprintManager manager = getFingerprintManager();
        try {
            return manager != null && PermissionUtils.hasPermissions(Manifest.permission.USE_FINGERPRINT)
                    && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    @Handler(declaredIn = LicenseProperties.class, key = "FINGERPRINT_AVAILABLE")
    public Boolean getFingerprintAvailable() {
        return isFingerprintAvailable();
    }

    @Handler(declaredIn = LicenseProperties.class, key = "FINGERPRINT_SUPPORTED")
    public Boolean getFingerprintSupported() {
        return isFingerprintAvailable();
    }

    @Handler(declaredIn = LicenseProperties.class, key = "fingerprintAvailableKey")
    public Boolean getFingerprintPossible() {
        return isFingerprintAvailable();
    }

    /**
     * A recognized fingerprint releases the device lock.
     */
    @Handler(declaredIn = LicenseProperties.class, key = "FINGERPRINT_UNLOCK")
    public void onFingerprintUnlock() {
        CommandBus.send(LicenseProperties.PROPERTY_684);
    }

    @Handler(declaredIn = LicenseSettings.class, key = "FINGERPRINT_START")
    public void startFingerprint() {
        stopFingerprint();
        if (!isFingerprintAvailable()) {
            CommandBus.executeCommand(ExtendedEventTypes.emptyEvent51);
            return;
        }
        fingerprintCancel = new CancellationSignal();
        try {
            getFingerprintManager().authenticate(null, fingerprintCancel, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                        CommandBus.executeCommand(ExtendedEventTypes.emptyEvent53);
                    } else if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                        CommandBus.executeCommand(ExtendedEventTypes.emptyEvent51);
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    CommandBus.executeCommand(ExtendedEventTypes.emptyEvent52);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    CommandBus.executeCommand(ExtendedEventTypes.emptyEvent54);
                }
            }, null);
        } catch (SecurityException e) {
            CommandBus.executeCommand(ExtendedEventTypes.emptyEvent51);
        }
    }

    @Handler(declaredIn = LicenseSettings.class, key = "FINGERPRINT_STOP")
    public void stopFingerprint() {
        if (fingerprintCancel != null) {
            fingerprintCancel.cancel();
            fingerprintCancel = null;
        }
    }

    /**
     * The conditions that Anti-Theft needs for its protection: the overlay over other apps is
     * allowed, the app password is set, and the app is a device administrator.
     */
    @Handler(declaredIn = EventTypes.class, key = "overlayGrantedKey")
    public Boolean isOverlayGranted() {
        return android.provider.Settings.canDrawOverlays(AppContext.getContext());
    }

    @Handler(declaredIn = EventTypes.class, key = "STATE_FLAG")
    public Boolean getOverlayState() {
        return isOverlayGranted();
    }

    @Handler(declaredIn = EventTypes.class, key = "passwordSetKey")
    public Boolean isPasswordSet() {
        return new PasswordManager().hasUserPassword();
    }

    @Handler(declaredIn = EventTypes.class, key = "SECOND_FLAG")
    public Boolean getPasswordState() {
        return isPasswordSet();
    }

    @Handler(declaredIn = LicenseProperties.class, key = "masterPasswordKey")
    public Boolean isMasterPasswordSet() {
        return isPasswordSet();
    }

    @Handler(declaredIn = EventTypes.class, key = "deviceAdminKey")
    public Boolean isDeviceAdminActive() {
        return AppContext.get(DeviceAdminManager.class).isAdminActive();
    }

    @Handler(declaredIn = EventTypes.class, key = "FEATURE_FLAG")
    public Boolean getDeviceAdminState() {
        return isDeviceAdminActive();
    }
}
