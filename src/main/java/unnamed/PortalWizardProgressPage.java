/*
 * Progress page for portal sign-in, registration or sign-out. The mode comes from the state passed
 * in by the wizard and is saved and restored with the page. On attach the page shows the progress
 * text for the mode, and shows the no-network error at once when offline. Handlers react only to
 * events that match the mode: an association change advances during sign-in or registration, a
 * sign-out success advances during sign-out, and the matching error events show an error with a
 * retry button.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

/**
 * Wizard progress page for portal
 */
@AnalyticsName("DONT_TRACK")
public class PortalWizardProgressPage extends PageBaseController {
  /**
   * Toolbar button shown only alongside an error; clicking it retries.
   */
  private PageButton retryAction = PageButtons.create(R.id.retry_button, 0, R.string.common_retry);
  private PortalMode mode;

  public PortalWizardProgressPage() {
    // Default mode, replaced when restoreState reads the wizard's initial state.
    mode = PortalMode.LOGGING_IN;
  }

  @Override
  public BaseContentFragment getController() {
    return getProgressPage();
  }

  @Override
  public BaseController getFragment() {
    return getProgressPage();
  }

  @Override
  protected StatusMessageScreen createMessageController() {
    return new CommonProgressPage();
  }

  public CommonProgressPage getProgressPage() {
    // The cast relies on createMessageController supplying a CommonProgressPage.
    return (CommonProgressPage)super.getController();
  }

  @Override
  public void attachPage(final PageFragment pageFrame) {
    super.attachPage(pageFrame);

    showMessage(progressTextFor(mode), R.string.common_can_take_few_moments);

    final ConnectivityHelper connectivityCheck = Components.getComponent(ConnectivityHelper.class);
    if (!connectivityCheck.isNetworkConnected()) {
      // Uses the same code 1 as a failed request with no network, so the offline case shows the
      // same message and retry button.
      showError(1L);
    }
  }

  @Handler(declaredIn = ExtendedEventTypes.class, key = "${326}")
  public void onAssociationChanged(final AssociationType type) {
    if (mode == PortalMode.LOGGING_IN || mode == PortalMode.REGISTERING) {
      goToNext();
    }
  }

  @Handler(declaredIn = ExtendedEventTypes.class, key = "${327}")
  public void onLoginError(final long error) {
    if (mode == PortalMode.LOGGING_IN || mode == PortalMode.REGISTERING) {
      showError(error);
    }
  }

  @Handler(declaredIn = ExtendedEventTypes.class, key = "${328}")
  public void onLogoutSuccess() {
    if (mode == PortalMode.LOGGING_OUT) {
      goToNext();
    }
  }

  @Handler(declaredIn = ExtendedEventTypes.class, key = "${329}")
  public void onLogoutError(final long error) {
    if (mode == PortalMode.LOGGING_OUT) {
      showError(error);
    }
  }

  private void showError(final long error) {
    setPageStatus(Severity.ATTENTION_REQUIRED);
    setButtons(null, retryAction);

    // error code 1 means there is no network connection
    if (error == 1L) {
      showErrorCode(R.string.common_no_internet_connection, R.string.common_check_internet_connection, 0L);
    } else {
      // Example: error 255 gives the code "ff", shown with the mode's error title and the message
      // looked up for 255.
      final String code = Long.toHexString(error);
      final int errorRes = ErrorMessages.getMessageId(error);
      showErrorMessage(errorTextFor(mode), errorRes, code);
    }
  }

  @Override
  public void onItemClick(final int itemCode) {
    if (itemCode == R.id.retry_button) {
      retryActivation();
    } else {
      super.onItemClick(itemCode);
    }
  }

  /**
   * Builds the initial state that the wizard passes to this page, using the same key that
   * restoreState reads.
   */
  public static StateWriter<StateKey> createParams(final PortalMode mode) {
    final StateWriter<StateKey> params = new StateWriter<StateKey>();
    params.putEnum(StateKey.WIZARD_PROGRESS_MODE, mode);
    return params;
  }

  @Override
  public void saveState(final StateWriter<StateKey> writer) {
    super.saveState(writer);
    writer.putEnum(StateKey.WIZARD_PROGRESS_MODE, mode);
  }

  @Override
  public void restoreState(final StateReader<StateKey> reader) {
    super.restoreState(reader);
    mode = reader.getEnum(StateKey.WIZARD_PROGRESS_MODE, PortalMode.class);
  }

  private int progressTextFor(final PortalMode mode) {
    switch (mode) {
      case LOGGING_IN:
        return R.string.activation_state_connecting_to_account;
      case REGISTERING:
        return R.string.web_portal_creating;
      case LOGGING_OUT:
        return R.string.web_portal_disconnecting;
    }

    return R.string.activation_state_connecting_to_account;
  }

  private int errorTextFor(final PortalMode mode) {
    switch (mode) {
      case LOGGING_IN:
      case REGISTERING:
        return R.string.web_portal_error_association;
      case LOGGING_OUT:
        return R.string.web_portal_error_disassociation;
    }
    return R.string.web_portal_error_association;
  }

  public enum PortalMode {
    REGISTERING,
    LOGGING_IN,
    LOGGING_OUT,
  }
}
