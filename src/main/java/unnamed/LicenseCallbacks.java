package unnamed;

/**
 * Receives the results of the three steps ActivationManager runs: association (registration of the
 * seat), activation and the license file download. The on...Result methods return whether the
 * chain goes on; the ...Failed methods get the results that carry an error.
 */
public interface LicenseCallbacks {
    boolean onAssociationResult(OperationResult<ActivationResponse.ActivationResponseData> operationResult);

    boolean onActivationResult(OperationResult<LicenseInfo3> operationResult);

    void onLicenseResult(OperationResult<GetLicenseFileCommand.LicenseResult> operationResult);

    void onRegistrationFailed(OperationResult<ActivationResponse.ActivationResponseData> operationResult);

    void onActivationRequestFailed(OperationResult<LicenseInfo3> operationResult);

    void onLicenseDownloadFailed(OperationResult<GetLicenseFileCommand.LicenseResult> operationResult);
}
