/*
 * Turns the outcomes of seat registration, license activation and license-file download into
 * stored seat data, license-manager state and activation-result events. Most failures, and the
 * license-file step whether or not it installs a license, end in sendActivationResult. That method
 * posts an ActivationContext on activationResultProp with a main code and the server error code.
 * The main code is 11 on the registration path, 10 on the activation path, 183 for a failed
 * download or unreadable file, and 0 for an installed or existing license.
 */
package unnamed;

import android.support.annotation.NonNull;

public class ActivationResultHandler2 extends LicenseRegistrationController {

    @Override
    protected boolean onRegistrationResult(@NonNull ActivationResponse.ActivationResponseData result) {
        boolean registrationPassed = false;
        // A blank seat id or seat name fails registration with main code 11 and server code 0, and
        // neither value is stored.
        if (StringUtils.isBlank(result.getSeatId()) || StringUtils.isBlank(result.getSeatName())) {
            Logger.log(16, getClass(), "${1105}");
            sendActivationResult(11, null, 0);
        } else {
            Settings3.setValue(PrefKeys.seatId, result.getSeatId());
            Settings3.setValue(PrefKeys.seatName, result.getSeatName());
            registrationPassed = true;
        }
        return registrationPassed;
    }

    @Override
    public void onRegistrationFailed(OperationResult<ActivationResponse.ActivationResponseData> operationResult) {
        sendActivationResult(11, null, operationResult.getErrorCode());
    }

    @Override
    protected boolean onActivationOutcome(@NonNull LicenseInfo3 response) {
        boolean succeeded = false;
        // NOT_ACTIVATED posts main code 10 and returns false. REGISTRATION_ATTRS_REQUIRED forwards
        // the requested attributes on pathListProp and returns false without posting a result. The
        // three grouped states and any other status return true.
        switch (response.getStatus()) {
            case NOT_ACTIVATED:
                sendActivationResult(10, null, 0);
                break;
            case ACTIVATED:
            case NAME_CONFLICT:
            case EXPIRED_LICENSE_RENEWAL_POSSIBLE:

                // A blank seat name in the response leaves the stored one unchanged.
                if (!StringUtils.isBlank(response.getSeatName())) {
                    Settings3.setValue(PrefKeys.seatName, response.getSeatName());
                }

                // The cast requires the license state provider to be a LicenseManager3.
                LicenseManager3 provider = ((LicenseManager3) LicenseUtils2.getLicenseState());
                provider.setEnabled(response.isPremium());
                provider.setLastSync(response.getPremiumExpDate());
                succeeded = true;
                break;
            case REGISTRATION_ATTRS_REQUIRED:
                CommandBus.send(SettingProperties.pathListProp, response.getRegistrationAttributes());
                break;
            default:
                succeeded = true;
        }
        return succeeded;
    }

    @Override
    public void onActivationRequestFailed(OperationResult<LicenseInfo3> operationResult) {
        sendActivationResult(10, null, operationResult.getErrorCode());
    }

    @Override
    protected void onActivationFailed(@NonNull GetLicenseFileCommand.LicenseResult result) {
        License license;
        int errorCode;
        // EMPTY leaves nothing to load, so the license already held is reported with code 0.
        if (GetLicenseFileCommand.LicenseResult.EMPTY == result) {
            license = LicenseUtils2.getLicenseState().getLicense();
            errorCode = 0;
        } else {
            license = loadLicense(result.getLicenseFilePath());
            if (license != null) {
                LicenseManager3 licenseManager = ((LicenseManager3) LicenseUtils2.getLicenseState());
                licenseManager.installLicense(result.getLicenseFilePath(), license.getProductKind());
                errorCode = 0;
            } else {
                errorCode = 183;
            }

            // Runs after both a successful install and a parse failure, so the downloaded file is
            // deleted whether or not it parsed.
            FileTools.delete(result.getLicenseFilePath());
        }
        sendActivationResult(errorCode, license, 0);
    }

    @Override
    public void onLicenseDownloadFailed(OperationResult<GetLicenseFileCommand.LicenseResult> operationResult) {
        sendActivationResult(183, null, operationResult.getErrorCode());
    }

    private void sendActivationResult(int mainErrorCode, License license, long serverErrorCode) {
        ActivationDescriptor request = activationController.getActivationDescriptor();
        ServerResponse result = new ServerResponse(mainErrorCode, serverErrorCode);
        // The category comes from the license's product kind when a license is passed, else from
        // the descriptor; every failure path passes null, so failures always report the
        // descriptor's category.
        ActivationContext activationResult = new ActivationContext(request.getModule(), result, license == null ? request.getCategory() : license.getProductKind(), license, request.getActivationType());
        CommandBus.post(SettingProperties.activationResultProp, activationResult);
    }
}
