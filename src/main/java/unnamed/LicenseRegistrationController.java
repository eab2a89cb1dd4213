/*
 * Sits between activation events and an ActivationManager. Its handlers forward activation
 * requests, license-file requests and registration form values to the manager. The manager reports
 * back through the LicenseCallbacks methods. Each callback splits an OperationResult into an error
 * path and a data path and calls the matching hook, which subclasses implement.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

/**
 * Routes activation events to ActivationManager and turns callback results into calls to the
 * abstract handlers.
 */
public abstract class LicenseRegistrationController
        extends AbstractHandlerOwner
        implements LicenseCallbacks {

    /**
     * The manager is given this controller as its callbacks, so its results arrive in the
     * on...Result methods below.
     */
    protected ActivationManager activationController = new ActivationManager(this);

    @Handler(declaredIn = AntispamKeys.class, key = "${25}")
    public void onActivationRequested(ActivationDescriptor activationDescriptor) {
        activationController.activate(activationDescriptor);
    }

    @Handler(declaredIn = AntispamKeys.class, key = "${26}")
    public void onActivationCancelled(ActivationDescriptor activationDescriptor) {
        // Forwards the descriptor to requestLicenseFile, not to activate.
        activationController.requestLicenseFile(activationDescriptor);
    }

    @Handler(declaredIn = AntispamKeys.class, key = "${15}")
    public void onRegistrationAttributes(
            List<Pair<FormFieldType, String>> registrationAttributes) {
        // Form values are only passed on while the manager is busy. Otherwise they are dropped and
        // a log entry is written.
        if (activationController.isBusy()) {
            activationController.submitRegistrationAttributes(registrationAttributes);
        } else {
            Logger.log(16, LicenseRegistrationController.class, new Object[]{"${64}"});
        }
    }

    @Override
    public boolean onAssociationResult(OperationResult<ActivationResponse.ActivationResponseData> operationResult) {
        // An error goes to the failure handler and returns false. Only a successful result reaches
        // the subclass, and its return value is passed back.
        boolean result = false;
        if (operationResult.hasError()) {
            onRegistrationFailed(operationResult);
        } else {
            result = onRegistrationResult(operationResult.getData());
        }

        return result;
    }

    @Override
    public boolean onActivationResult(OperationResult<LicenseInfo3> operationResult) {
        // Same split as onAssociationResult: an error goes to onActivationRequestFailed and
        // returns false, and success returns the subclass's answer.
        boolean result = false;
        if (operationResult.hasError()) {
            onActivationRequestFailed(operationResult);
        } else {
            result = onActivationOutcome(operationResult.getData());
        }

        return result;
    }

    @Override
    public void onLicenseResult(OperationResult<GetLicenseFileCommand.LicenseResult> operationResult) {
        // An error goes to onLicenseDownloadFailed. A result without error is handed to the
        // subclass through onActivationFailed. Nothing is returned either way.
        if (operationResult.hasError()) {
            onLicenseDownloadFailed(operationResult);
        } else {
            onActivationFailed(operationResult.getData());
        }
    }

    @Handler(declaredIn = AntispamKeys.class, key = "${27}")
    public boolean canActivate() {
        // Answers the handler query with whether the manager still has a frontend activation
        // pending.
        return activationController.hasFrontendActivationPending();
    }

    protected abstract boolean onRegistrationResult(
            @NonNull ActivationResponse.ActivationResponseData activationDescriptor);

    protected abstract boolean onActivationOutcome(@NonNull LicenseInfo3 activationOutcome);

    protected abstract void onActivationFailed(@NonNull GetLicenseFileCommand.LicenseResult errInfo);

    protected License loadLicense(String licenseFilePath) {
        License result = null;
        // A blank path returns null without touching the license manager. Otherwise the license
        // state must be a LicenseManager3, or the cast throws.
        if (StringUtils.isBlank(licenseFilePath)) {
            return result;
        }
        LicenseManager3 licenseManager = (LicenseManager3) LicenseUtils2.getLicenseState();
        result = licenseManager.parseLicense(licenseFilePath);
        return result;
    }
}
