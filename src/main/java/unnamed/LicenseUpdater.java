package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.io.File;

/**
 * Handles license activation requests and publishes the resulting license state.
 */
public class LicenseUpdater extends AbstractHandlerOwner {

  /**
   * Set once onLegacy runs. From then on, currentState refreshes the license manager before
   * reading it.
   */
  private boolean stopped = false;
  private boolean downloading;
  private RegistrationTask downloader;
  private Request request;

  @Override
  public void onLegacy() {
    stopped = true;
    LicenseState state = currentState();
    if (state == LicenseState.EXPIRE_SOON)
      CommandBus.storeValue(ExtendedEventTypes.ACTIVATION_STATE, LicenseState.RESYNC_NEEDED);
    publishState(state);
    super.onLegacy();
  }

  @Handler(declaredIn = AntispamKeys.class, key = "${12}")
  public boolean isDownloading() {
    return downloading;
  }

  @Override
  @Handler(declaredIn = ExtendedEventTypes.class, key = "${300}")
  public void onReset() {
    // With a restricted license, RESYNC_NEEDED is posted unless the stored state is already
    // EXPIRE_SOON. In every other case the current state and license type are stored.
    if (LicenseUtils2.isLicenseRestricted() && !LicenseState.EXPIRE_SOON.equals(CommandBus.readValue(ExtendedEventTypes.ACTIVATION_STATE)))
      CommandBus.postValue(ExtendedEventTypes.ACTIVATION_STATE, LicenseState.RESYNC_NEEDED);
    else
      publishState(currentState());
  }

  @Handler(declaredIn = AntispamKeys.class, key = "${11}")
  public void handleRequest(Request request) {
    // A null request is only logged.
    if (request != null)
      startDownload(request);
    else
      Logger.log(16, LicenseUpdater.class, "${51}");
  }

  @Handler(declaredIn = AntispamKeys.class, key = "${13}")
  public void activatePremium(LicenseCategory type) {
    LicenseManager4 licenseManager = ComponentRegistry.getComponent(LicenseManager4.class);
    licenseManager.setLicenseCategory(LicenseCategory.PREMIUM);
    publishState(currentState());
  }

  private void publishState(LicenseState state) {
    CommandBus.storeValue(ExtendedEventTypes.ACTIVATION_STATE, state);
    CommandBus.storeValue(ExtendedEventTypes.LICENSE_TYPE, LicenseUtils2.getLicenseType());
  }

  private String getResponseFilePath() {
    return Components.getComponent(AppPaths.class).getBasePath() + "dexresp.tmp";
  }

  private void startDownload(final Request r) {
    // Only one download runs at a time. A request that arrives meanwhile is dropped, not queued,
    // and does not replace the field request.
    if (downloader != null)
      return;

    request = r;
    downloader = new RegistrationTask();
    downloader.setRequestData(r.getUrl());
    downloader.setFullFileName(getResponseFilePath());
    downloader.setListener(new WorkerTask.ResultListener() {
      @Override
      public void onResult(int code, Object result) {
        // Only codes -4 and -3 are handled. A null result leads to activation; any other result
        // must be an Integer download error code.
        switch (code) {
          case -4:
          case -3:
            // Cleared first so that a new request can start.
            downloader = null;
            downloading = false;
            if (result == null) {
              int dexterError = activate(r.getType());
              // The activation cache is cleared only on success. A failure is reported as 183
              // together with the activation error.
              if (dexterError == 0) {
                Components.getComponent(ActivationCache.class).clear();
                publishResult(new ServerResponse(0, dexterError));
              } else
                publishResult(new ServerResponse(183, dexterError));
              publishState(currentState());
            } else {
              int resultCode = (Integer) result;
              handleDownloadError(resultCode);
            }
            break;
        }
      }
    });
    downloading = true;
    TaskScheduler.runTask(downloader);
  }

  private void handleDownloadError(int resultCode) {
    deleteResponseFile();
    int error = 1;
    // Download code 1 maps to 181, code 2 to 182, and any other code to 1.
    switch (resultCode) {
      case 1:
        error = 181;
        break;
      case 2:
        error = 182;
        break;
    }
    publishResult(new ServerResponse(error, 0L));
  }

  /**
   * Reads the field request, which is the request that started the latest download.
   */
  private void publishResult(ServerResponse data) {
    CommandBus.postValue(SettingProperties.activationResultProp, new ActivationContext(request.getAction(), data, request.getType()));
  }

  /**
   * Returns MISSING when there is no license. EXPIRED is returned only when the check failed at
   * the device limit; a failure for any other reason also gives MISSING.
   */
  private LicenseState currentState() {
    LicenseState state = LicenseState.MISSING;
    LicenseManager4 licenseManager = ComponentRegistry.getComponent(LicenseManager4.class);
    if (licenseManager.hasLicense()) {
      if (stopped)
        licenseManager.refresh();
      LicenseData info = licenseManager.getLicense();
      if (info.isSuccess()) {
        boolean soon = licenseManager.isExpiringSoon(licenseManager.getLicense());
        if (soon)
          state = LicenseState.EXPIRE_SOON;
        else
          state = LicenseState.VALID;
      } else if (info.isDeviceLimitReached())
        state = LicenseState.EXPIRED;
    }
    return state;
  }

  private int activate(LicenseCategory type) {
    int errorCode = 0;
    LicenseManager4 licenseManager = ComponentRegistry.getComponent(LicenseManager4.class);
    LicenseData info = licenseManager.activateLicense(getResponseFilePath(), type);
    // A device-limit response is still applied as the license. It is reported as error 21112
    // unless the request came from ACTIVATION.
    if (info.isSuccess() || info.isDeviceLimitReached()) {
      licenseManager.applyLicenseFile(getResponseFilePath(), type);
      licenseManager.refresh();

      boolean activateClicked = request.getAction() == ProductModule.ACTIVATION;
      if (info.isDeviceLimitReached() && !activateClicked)
        errorCode = 21112;
    } else {
      errorCode = info.getDexterError();
      // For these two errors the requested category is still stored.
      if (21020 == errorCode || 21106 == errorCode)
        licenseManager.setLicenseCategory(type);
    }
    // The response file is deleted whatever the outcome.
    deleteResponseFile();
    return errorCode;
  }

  private void deleteResponseFile() {
    File f = new File(getResponseFilePath());
    f.delete();
  }

  public static class Request {
    private ProductModule action;
    private String url;
    private LicenseCategory type;

    public ProductModule getAction() {
      return action;
    }

    public String getUrl() {
      return url;
    }

    public LicenseCategory getType() {
      return type;
    }
  }
}
