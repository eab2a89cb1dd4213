/*
 * Runs license requests one at a time as a state machine: a request starts at once when the state
 * is IDLE, and otherwise it waits in a FIFO queue. An activation passes through ASSOCIATION (when
 * no linked account is stored or the descriptor requires frontend), then ACTIVATION, then
 * GET_LICENSE. Each step runs an asynchronous task whose observer first checks that the state
 * still names that step, then calls the listener. The listener's boolean answer decides whether
 * the chain continues. A false answer, or the license result, sets the state back to IDLE and
 * starts the next queued request. All steps share and modify the current descriptor.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ActivationManager {
    /**
     * Kind of queued request; processNextRequest sends ACTIVATION to activate and GET_LICENSE_FILE
     * to requestLicenseFile.
     */
    enum RequestType {
        ACTIVATION,
        GET_LICENSE_FILE
    }

    /**
     * Requests that arrived while busy; entries are taken from the front and added at the back,
     * and a match with the last entry replaces it instead.
     */
    private List<Pair<RequestType, ActivationDescriptor>> pendingRequests;
    /**
     * IDLE means nothing is running; any other value names the step whose callback is awaited, and
     * a callback that arrives in another state is only logged.
     */
    private ActivationState4 state;

    /**
     * Descriptor of the running request; it stays set after the request ends, so
     * getActivationDescriptor returns the last one used.
     */
    private ActivationDescriptor activationDescriptor;
    /**
     * Receives each step's result; its boolean return from the association and activation
     * callbacks decides whether the next step starts.
     */
    private LicenseCallbacks resultListener;

    public ActivationManager(@NonNull LicenseCallbacks activationResultListener) {
        resultListener = activationResultListener;
        setState(ActivationState4.IDLE);
        pendingRequests = new ArrayList<>();
    }

    /**
     * While busy the request is queued even when the descriptor is null; an idle call with null
     * only logs and starts nothing.
     */
    public final void activate(ActivationDescriptor ecpActivationDescriptor) {
        if (!isBusy()) {
            if (ecpActivationDescriptor != null) {
                // Stored before needsAssociation runs, because that check reads requiresFrontend
                // from this field.
                activationDescriptor = ecpActivationDescriptor;
                if (needsAssociation()) {
                    startAssociation();
                } else {
                    startActivation();
                }
            } else {
                Logger.log(16, ActivationManager.class, new Object[]{"${67}"});
            }
        } else {
            enqueueRequest(RequestType.ACTIVATION, ecpActivationDescriptor);
        }
    }

    private void startAssociation() {
        setState(ActivationState4.ASSOCIATION);
        ActivationRequestTask associationEcpOperation = new ActivationRequestTask();
        // The observer fires later, so the state check below drops the result if the manager has
        // left ASSOCIATION in the meantime.
        associationEcpOperation.execute(activationDescriptor).addObserver(new ResultObserverAdapter<OperationResult<ActivationResponse.ActivationResponseData>>() {
            @Override
            public void onResult(OperationResult<ActivationResponse.ActivationResponseData> resultData) {
                if (state == ActivationState4.ASSOCIATION) {
                    if (resultData.getData() != null) {
                        // The seat id from the association response is copied into the command, so
                        // the activation step, which runs on the same descriptor, carries it.
                        activationDescriptor.getActivationCommand().setSeatId(resultData.getData().getSeatId());
                    }
                    // The listener sees the result even when it holds no data, and its answer
                    // alone chooses between activation and finishing.
                    boolean result = resultListener.onAssociationResult(resultData);
                    if (result) {
                        startActivation();
                    } else {
                        finishOperation();
                    }
                } else {
                    Logger.log(16, ActivationManager.class, new Object[]{"${68}"});
                }
            }
        });
    }

    private void startActivation() {
        setState(ActivationState4.ACTIVATION);
        ActivationLoader activationEcpOperation = new ActivationLoader();
        activationEcpOperation.execute(activationDescriptor).addObserver(new ResultObserverAdapter<OperationResult<LicenseInfo3>>() {
            @Override
            public void onResult(OperationResult<LicenseInfo3> resultData) {
                if (state == ActivationState4.ACTIVATION) {
                    boolean result = resultListener.onActivationResult(resultData);
                    if (result) {
                        startLicenseRequest();
                    } else {
                        finishOperation();
                    }
                } else {
                    Logger.log(16, ActivationManager.class, new Object[]{"${69}"});
                }
            }
        });
    }

    /**
     * Accepted only while the state is ACTIVATION; the attributes are attached to the activation
     * command and the activation step runs again on the same descriptor.
     */
    public final void submitRegistrationAttributes(List<Pair<FormFieldType, String>> registrationAttributes) {
        if (activationDescriptor != null
                && state == ActivationState4.ACTIVATION) {
            activationDescriptor
                    .getActivationCommand()
                    .setRegistrationProperty(LicenseUtils.buildRegistrationAttributesNode(registrationAttributes));
            startActivation();
        } else {
            Logger.log(16,
                    ActivationManager.class,
                    new Object[]{"${70}"+ "${71}"
                            + state
                            + "${72}"});
        }
    }

    private void startLicenseRequest() {
        // Reached only after the listener accepted an activation result, so the descriptor already
        // carries any seat id and registration attributes.
        setState(ActivationState4.GET_LICENSE);
        ActivationTask licenseEcpOperation = new ActivationTask();
        licenseEcpOperation.execute(activationDescriptor).addObserver(new ResultObserverAdapter<OperationResult<GetLicenseFileCommand.LicenseResult>>() {
            @Override
            public void onResult(OperationResult<GetLicenseFileCommand.LicenseResult> result) {
                if (state == ActivationState4.GET_LICENSE) {
                    // The listener's answer is not consulted here: the chain ends after the
                    // license result whatever it contains, and the queue is served next.
                    resultListener.onLicenseResult(result);
                    finishOperation();
                } else {
                    Logger.log(16,
                            ActivationManager.class,
                            new Object[]{"${73}"});
                }
            }
        });
    }

    /**
     * Fetches the license file alone, skipping association and activation. While busy it queues
     * like activate. The parameter shadows the field, hence the explicit this.
     */
    public final void requestLicenseFile(ActivationDescriptor activationDescriptor) {
        if (!isBusy()) {
            if (activationDescriptor != null) {
                // Set before the task starts so isBusy is true from here on and the observer's
                // GET_LICENSE check passes.
                setState(ActivationState4.GET_LICENSE);
                this.activationDescriptor = activationDescriptor;
                ActivationTask licenseEcpOperation = new ActivationTask();
                licenseEcpOperation.execute(this.activationDescriptor).addObserver(new ResultObserverAdapter<OperationResult<GetLicenseFileCommand.LicenseResult>>() {
                    @Override
                    public void onResult(OperationResult<GetLicenseFileCommand.LicenseResult> result) {
                        if (state == ActivationState4.GET_LICENSE) {
                            resultListener.onLicenseResult(result);
                            finishOperation();
                        } else {
                            Logger.log(16,
                                    ActivationManager.class,
                                    new Object[]{"${74}"});
                        }
                    }
                });
            } else {
                Logger.log(16,
                        ActivationManager.class,
                        new Object[]{"${75}"});
            }
        } else {
            enqueueRequest(RequestType.GET_LICENSE_FILE, activationDescriptor);
        }
    }

    // a request equal to the last queued one replaces it instead of being added again
    private void enqueueRequest(RequestType flag, ActivationDescriptor activationDescriptor) {
        if (pendingRequests.isEmpty()
                || !isDuplicateRequest(flag, activationDescriptor)) {
            pendingRequests.add(new Pair<>(flag, activationDescriptor));
        } else {
            // Example: queue [ACTIVATION d1] and a new ACTIVATION d2 with the same module and
            // activation type leaves [ACTIVATION d2], so the newer descriptor wins.
            pendingRequests.set(pendingRequests.size() - 1, new Pair<>(flag, activationDescriptor));
        }
    }

    /**
     * Compares only against the last queued entry, by request type, module and activation type. An
     * equal request further back is still appended. The caller guarantees the queue is non-empty.
     */
    private boolean isDuplicateRequest(RequestType flag, ActivationDescriptor activationDescriptor) {
        boolean result = false;
        Pair lastRequest = pendingRequests.get(pendingRequests.size() - 1);
        if (lastRequest.first == flag
                && ((ActivationDescriptor) lastRequest.second).getModule() == activationDescriptor.getModule()
                && ((ActivationDescriptor) lastRequest.second).getActivationType() == activationDescriptor.getActivationType()) {
            result = true;
        }
        return result;
    }

    private void setState(ActivationState4 state) {
        this.state = state;
    }

    private boolean needsAssociation() {
        // Association runs if either condition holds; activation starts directly only when an
        // account is linked and the descriptor does not require frontend.
        return !isAccountLinked() || activationDescriptor.requiresFrontend();
    }

    private boolean isAccountLinked() {
        // A blank stored value counts as not linked.
        return !StringUtils.isBlank(Settings3.getValue(PrefKeys.LINKED_ACCOUNT));
    }

    public boolean isBusy() {
        return state != ActivationState4.IDLE;
    }

    public boolean hasFrontendActivationPending() {
        boolean result = false;
        // Checks the running request; whenever the state is not IDLE a descriptor has been stored,
        // since both entry points set it before any task starts.
        int activeFlag = state != ActivationState4.IDLE
                && activationDescriptor.getActivationType() == ActivationRequest.ActivationType.FRONTEND_ACTIVATION ? 1 : 0;
        boolean inQueue = false;
        // The queue is scanned too, so a frontend activation waiting behind another request also
        // counts as pending.
        for (Pair<RequestType, ActivationDescriptor> request : pendingRequests) {
            if (request.second.getActivationType() == ActivationRequest.ActivationType.FRONTEND_ACTIVATION) {
                inQueue = true;
                break;
            }
        }
        // result is never changed from false, so this returns activeFlag != 0 || inQueue.
        return activeFlag != 0 || inQueue ? true : result;
    }

    private void finishOperation() {
        // IDLE must be set before processNextRequest, or activate and requestLicenseFile would see
        // the manager as busy and queue the request again.
        setState(ActivationState4.IDLE);
        processNextRequest();
    }

    private void processNextRequest() {
        if (!pendingRequests.isEmpty()) {
            // Taken from the front, so queued requests run in arrival order; each goes through its
            // public entry point, which starts it at once because the state is now IDLE.
            Pair request = pendingRequests.get(0);
            pendingRequests.remove(0);
            switch ((RequestType) request.first) {
                case ACTIVATION:
                    activate((ActivationDescriptor) request.second);
                    break;
                case GET_LICENSE_FILE:
                    requestLicenseFile((ActivationDescriptor) request.second);
                    break;
                default:
                    Logger.log(16,
                            ActivationManager.class,
                            new Object[]{"${76}"});
                    break;
            }
        }
    }

    public ActivationDescriptor getActivationDescriptor() {
        return activationDescriptor;
    }
}
