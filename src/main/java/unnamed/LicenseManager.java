/*
 * Runs one license activation as a small state machine and reports the outcome to a Listener.
 * start chooses verification when no login is stored or the descriptor is an export; verification
 * associates the device and stores seat data. Otherwise start goes straight to activation. A
 * successful activation leads to a license file request, whose result is installed and passed to
 * finishWithResult. Each step posts a request on CommandBus, and its callback first checks that
 * the manager is still in the state that sent it, so stale or cancelled replies are dropped.
 */
package unnamed;

import android.util.Base64;
import android.util.Pair;

import java.util.List;

public class LicenseManager {
    /**
     * Shared by all instances through clearLicense: a successful dissociation blanks the stored
     * seat name, and errors are ignored.
     */
    private static EcpRequest.ResultListener<Void> voidCallback = new EcpRequest.ResultListener<Void>() {
        @Override
        public void onResult(EcpResult<Void> result) {
            Settings3.setValue(PrefKeys.seatName, "");
        }

        @Override
        public void onError(long errorCode) {

        }
    };

    /**
     * Set only by startVerification, so verifyCallback checks against VERIFYING.
     */
    private ActivationState4 requestType;
    /**
     * Read only in applyLicenseResult, for free licenses from automatic activations.
     */
    private boolean forcePremiumExpired;
    private EcpRequest.ResultListener<ActivationResponse.ActivationResponseData> verifyCallback = new EcpRequest.ResultListener<ActivationResponse.ActivationResponseData>() {
        @Override
        public void onResult(EcpResult<ActivationResponse.ActivationResponseData> result) {
            if(LicenseManager.this.checkState(LicenseManager.this.requestType)) {
                ActivationResponse.ActivationResponseData data = result.getData();
                // Frontend descriptors keep only the seat name in preferences; others store login,
                // activation code and, unless the association is anonymous, the account token.
                if(LicenseManager.this.activationDescriptor.requiresFrontend()) {
                    if(!StringUtils.isBlank(data.getSeatName())) {
                        Settings3.setValue(PrefKeys.seatName, data.getSeatName());
                    }
                } else {
                    if(!StringUtils.isBlank(data.getSeatName())) {
                        Settings3.setValue(SettingKeys.LOGIN, data.getSeatName());
                    } else {
                        Logger.log(16, getClass(), new Object[]{"${59}"});
                    }

                    Settings3.setValue(SettingKeys.ACTIVATION_KEY, data.getActivationCode());
                    if(data.getAssociationType() != AssociationType.ANONYMOUS) {
                        Settings3.setValue(SettingKeys.ACCOUNT_TOKEN, data.getAccountToken());
                    }
                }

                // A successful verification always continues into activation; a failed one ends
                // the run with result 11.
                LicenseManager.this.startActivation();
            }

        }

        @Override
        public void onError(long errorCode) {
            if(LicenseManager.this.checkState(LicenseManager.this.requestType)) {
                LicenseManager.this.finish(11, errorCode);
            }

        }
    };
    private EcpRequest.ResultListener<LicenseInfo3> activationCallback = new EcpRequest.ResultListener<LicenseInfo3>() {
        @Override
        public void onResult(EcpResult<LicenseInfo3> resultBase) {
            if(LicenseManager.this.checkState(ActivationState4.ACTIVATION)) {
                LicenseInfo3 result = resultBase.getData();
                // NOT_ACTIVATED ends with result 10. The two attribute cases post what the server
                // asked for and leave the run in ACTIVATION, waiting for activate.
                switch(result.getStatus()) {
                    case NOT_ACTIVATED:
                        LicenseManager.this.finish(10, resultBase.getErrorCode());
                        break;
                    case ACTIVATED:
                    case NAME_CONFLICT:
                        if(StringUtils.isBlank(result.getSeatName())) {
                            Logger.log(16, LicenseManager.class, new Object[]{"${60}"});
                        } else {
                            LicenseManager.this.handleActivationResult(result);
                        }
                        break;
                    case REGISTRATION_ATTRS_REQUIRED:
                        CommandBus.post(SettingProperties.pathListProp, result.getRegistrationAttributes());
                        break;
                    case LICENSE_ATTRS_REQUIRED:
                        CommandBus.post(SettingProperties.licenseAttributesProp, result.getLicenseDescriptors());
                        break;
                    default:
                        if(StringUtils.isBlank(result.getSeatName())) {
                            // Other statuses proceed only when a seat name came back; otherwise
                            // the run ends with result 10 and a fixed error code.
                            LicenseManager.this.finish(10, 21002L);
                        } else {
                            LicenseManager.this.handleActivationResult(result);
                        }
                }
            }

        }

        @Override
        public void onError(long errorCode) {
            if(LicenseManager.this.checkState(ActivationState4.ACTIVATION)) {
                LicenseManager.this.finish(10, errorCode);
            }

        }
    };
    private EcpRequest.ResultListener<GetLicenseFileCommand.LicenseResult> licenseFileCallback = new EcpRequest.ResultListener<GetLicenseFileCommand.LicenseResult>() {
        @Override
        public void onResult(EcpResult<GetLicenseFileCommand.LicenseResult> requestResult) {
            if(LicenseManager.this.checkState(ActivationState4.GET_LICENSE)) {
                GetLicenseFileCommand.LicenseResult resultData = requestResult.getData();
                if(GetLicenseFileCommand.LicenseResult.EMPTY == resultData) {
                    // An empty reply counts as success and reports the license already held by the
                    // current license state.
                    LicenseManager.this.finishWithResult(0, requestResult.getErrorCode(), LicenseUtils2.getLicenseState().getLicense());
                } else {
                    License licenseInfo = LicenseManager.this.parseLicense(resultData);
                    int activationResult;
                    if(licenseInfo == null) {
                        // When no license could be parsed the run ends with result 183.
                        activationResult = 183;
                    } else {
                        activationResult = LicenseManager.this.applyLicenseResult(resultData, licenseInfo);
                    }

                    if(activationResult == 0) {
                        if(LicenseManager.this.activationDescriptor.requiresFrontend()) {
                            // After a successful frontend run the seat is dissociated again
                            // through clearLicense.
                            LicenseManager.clearLicense();
                        } else {
                            ServiceLocator.getComponent(AppIcons.class).getPackageName();
                        }

                        LicenseManager.this.finishWithResult(0, requestResult.getErrorCode(), licenseInfo);
                    } else {
                        LicenseManager.this.finish(activationResult, requestResult.getErrorCode());
                    }
                }
            }

        }

        @Override
        public void onError(long errorCode) {
            if(LicenseManager.this.checkState(ActivationState4.GET_LICENSE)) {
                LicenseManager.this.finish(183, errorCode);
            }

        }
    };
    private final ActivationDescriptor activationDescriptor;
    private ActivationState4 state;
    private LicenseManager.Listener listener;

    public LicenseManager(LicenseManager.Listener listener, ActivationDescriptor activationDescriptor) {
        this.activationDescriptor = activationDescriptor;
        this.listener = listener;
        this.state = ActivationState4.IDLE;
    }

    /**
     * Without a descriptor it only logs. Calling it while a run is in progress ends that run
     * through checkState with result 1 instead of starting a new one, and after cancel it does
     * nothing.
     */
    public void start() {
        if(this.activationDescriptor != null) {
            if(this.checkState(ActivationState4.IDLE)) {
                if(this.needsVerification()) {
                    this.startVerification(this.activationDescriptor);
                } else {
                    this.startActivation();
                }
            }
        } else {
            Logger.log(16, LicenseManager.class, new Object[]{"${57}"});
        }
    }

    /**
     * Answers a REGISTRATION_ATTRS_REQUIRED reply and works only while the state is ACTIVATION;
     * any other state except CANCELLED ends the run with result 1.
     */
    public void activate(List<Pair<FormFieldType, String>> registrationAttributes) {
        if(this.activationDescriptor != null) {
            if(this.checkState(ActivationState4.ACTIVATION)) {
                this.sendRegistration(registrationAttributes);
            }
        } else {
            Logger.log(16, LicenseManager.class, new Object[]{"${58}"});
        }
    }

    /**
     * With the state no longer IDLE, checkState silently ignores every later callback, and start
     * cannot run again on this instance.
     */
    public void cancel() {
        this.listener = null;
        this.state = ActivationState4.CANCELLED;
    }

    public boolean isCancelled() {
        return this.state == ActivationState4.CANCELLED;
    }

    public boolean isInProgress() {
        return this.state != ActivationState4.IDLE && this.state != ActivationState4.CANCELLED;
    }

    private boolean needsVerification() {
        // A stored login skips verification unless the descriptor is an export.
        return !this.hasStoredLicense() || this.activationDescriptor.isExport();
    }

    private void startVerification(ActivationDescriptor request) {
        this.requestType = ActivationState4.VERIFYING;
        this.setState(ActivationState4.VERIFYING);
        SeatRequest associationData = request.getActivationCommand().getAssociation();
        if(request.requiresFrontend()) {
            // Frontend descriptors send the derived export key as the seat fingerprint.
            associationData.getSeatData().setFingerprint(this.buildExportKey());
        }

        AssociationRequests.associateDirect(this.verifyCallback, associationData);
    }

    private String buildExportKey() {
        // Flag 10 is Base64.URL_SAFE | Base64.NO_WRAP. The key depends only on the package name,
        // so each run of the same package derives the same key.
        return Base64.encodeToString(CryptoUtils.sha1Digest(ServiceLocator.getComponent(AppIcons.class).getPackageName() + "export"), 10);
    }

    private void startActivation() {
        this.setState(ActivationState4.ACTIVATION);
        // The seat id is stamped before the listener is wrapped. MultiListener receives
        // activationCallback and the command's existing listener.
        this.dispatch(this.activationDescriptor.getActivationCommand());
        ActivationCommand request = this.activationDescriptor.getActivationCommand();
        request.setResultListener(new MultiListener(this.activationCallback, request.getResultListener()));
        this.sendRequest(request);
    }

    private void handleActivationResult(LicenseInfo3 result) {
        if(!this.activationDescriptor.requiresFrontend()) {
            Settings3.setValue(SettingKeys.ACTIVATION_KEY, result.getSeatName());
        }

        // When the license state is a LicenseManager3, the premium flag is set a second time, and
        // the premium expiry is stored as its last sync time.
        LicenseUtils2.getLicenseState().setEnabled(result.isPremium());
        if(LicenseUtils2.getLicenseState() instanceof LicenseManager3) {
            LicenseManager3 licenseProvider = (LicenseManager3)LicenseUtils2.getLicenseState();
            licenseProvider.setEnabled(result.isPremium());
            licenseProvider.setLastSync(result.getPremiumExpDate());
        }

        this.requestLicenseFile();
    }

    /**
     * Reuses the command that startActivation already wrapped, so its replies still reach
     * activationCallback.
     */
    private void sendRegistration(List<Pair<FormFieldType, String>> registrationAttributes) {
        this.setState(ActivationState4.ACTIVATION);
        this.dispatch(this.activationDescriptor.getActivationCommand());
        this.activationDescriptor.getActivationCommand().setRegistrationProperty(LicenseUtils.buildRegistrationAttributesNode(registrationAttributes));
        this.sendRequest(this.activationDescriptor.getActivationCommand());
    }

    private void requestLicenseFile() {
        this.setState(ActivationState4.GET_LICENSE);
        GetLicenseFileCommand ecpGetLicenseFileRequest = new GetLicenseFileCommand(this.licenseFileCallback);
        this.dispatch(ecpGetLicenseFileRequest);
        this.sendRequest(ecpGetLicenseFileRequest);
    }

    /**
     * A license that is neither valid nor expired after renewal is not applied and gives 0. A
     * valid or renewed one is installed and refreshed only for descriptors without a frontend. An
     * expired-after-renewal license returns 183 unless the module is ACTIVATION, which counts as a
     * resync. The file path is saved in every case, including a license that was not applied. The
     * cast needs the current license state to be a LicenseManager3.
     */
    private int applyLicenseResult(GetLicenseFileCommand.LicenseResult licFileResult, License licenseInfo) {
        boolean isResync = false;
        int resultErrorCode = 0;
        LicenseManager3 licenseManager = (LicenseManager3)LicenseUtils2.getLicenseState();
        if(licenseInfo != null && (LicenseUtils2.isLicenseValid(licenseInfo) || LicenseUtils2.isExpiredAfterRenewal(licenseInfo))) {
            if(!this.activationDescriptor.requiresFrontend()) {
                if(licenseInfo.getProductKind() == LicenseCategory.PREMIUM) {
                    // A premium license clears PREMIUM_ACTIVE. A free one from automatic
                    // activation with forcePremiumExpired set copies whether the license state
                    // still holds a premium type.
                    Settings3.setValue(SettingKeys.PREMIUM_ACTIVE, Boolean.valueOf(false));
                } else if(licenseInfo.getProductKind() == LicenseCategory.FREE && this.activationDescriptor.getActivationCommand().getActivationOption() == ActivationType.AUTOMATIC && this.forcePremiumExpired) {
                    Settings3.setValue(SettingKeys.PREMIUM_ACTIVE, Boolean.valueOf(LicenseUtils2.getLicenseState().hasType(LicenseCategory.PREMIUM)));
                }

                licenseManager.installLicense(licFileResult.getLicenseFilePath(), licenseInfo.getProductKind());
                licenseManager.refreshState();
            }

            if(this.activationDescriptor.getModule() == ProductModule.ACTIVATION) {
                isResync = true;
            }

            if(LicenseUtils2.isExpiredAfterRenewal(licenseInfo) && !isResync) {
                resultErrorCode = 183;
            }
        }

        LicenseFileStorage.saveLicenseFile(licFileResult.getLicenseFilePath());
        return resultErrorCode;
    }

    private License parseLicense(GetLicenseFileCommand.LicenseResult licFileResult) {
        License result = null;
        // A blank path yields null without asking the license manager.
        if(!StringUtils.isBlank(licFileResult.getLicenseFilePath())) {
            LicenseManager3 licenseManager = (LicenseManager3)LicenseUtils2.getLicenseState();
            result = licenseManager.parseLicense(licFileResult.getLicenseFilePath());
        }

        return result;
    }

    public static void clearLicense() {
        // Static so that callers without a manager can dissociate the stored seat.
        AssociationRequests.dissociate(voidCallback, Settings3.getValue(PrefKeys.seatName));
    }

    private void sendRequest(EcpRequest request) {
        CommandBus.post(HandlerCommands.REQUEST, request);
    }

    private void finish(int operationResultCode, long errorCode) {
        this.finishWithResult(operationResultCode, errorCode, null);
    }

    private void finishWithResult(int operationResultCode, long errorCode, License licenseInfo) {
        // State returns to IDLE before the listener runs, so the listener may start a new run;
        // unlike setState, this change is not posted on CommandBus. The reported category is the
        // license's product kind, or the descriptor's category when there is no license.
        this.state = ActivationState4.IDLE;
        if(this.listener != null) {
            this.listener.onActivationResult(new ActivationContext(this.activationDescriptor.getModule(), new ServerResponse(operationResultCode, errorCode), licenseInfo == null?this.activationDescriptor.getCategory():licenseInfo.getProductKind(), licenseInfo, this.activationDescriptor.getActivationType()));
        }

    }

    private boolean hasStoredLicense() {
        return !StringUtils.isBlank(Settings3.getValue(SettingKeys.LOGIN));
    }

    private void setState(ActivationState4 newState) {
        this.state = newState;
        // Posting each state lets observers of activationStateProp follow the run.
        CommandBus.post(SettingProperties.activationStateProp, newState);
    }

    /**
     * A mismatch normally logs and ends the run with result 1, so the listener hears of it; after
     * cancel it only returns false.
     */
    private boolean checkState(ActivationState4 requestedState) {
        boolean matches = this.state == requestedState;
        if(!matches && !this.isCancelled()) {
            Logger.log(16, LicenseManager.class, new Object[]{"${61}", requestedState, this.state, "DO_NOT_PRINT_STACK_TRACE"});
            this.finish(1, 0L);
        }

        return matches;
    }

    public void dispatch(EcpRequest request) {
        // Each request carries the seat id stored in preferences at the moment it is dispatched.
        request.setSeatId(Settings3.getValue(PrefKeys.SEAT_ID));
    }

    public void setForcePremiumExpired(boolean forcePremiumLicenseExpired) {
        this.forcePremiumExpired = forcePremiumLicenseExpired;
    }

    public interface Listener {
        void onActivationResult(ActivationContext event);
    }
}
