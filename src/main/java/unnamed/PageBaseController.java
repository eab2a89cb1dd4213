/*
 * Wizard step page that shows status and error messages in a StatusMessageScreen and sends wizard
 * events through the WizardController given to setWizardController. That controller must be set
 * before any event is dispatched. handleEvent accepts every event by returning true. The retry
 * button sends activationRetryEvent and then still reaches the base click handling.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

@AnalyticsName("DONT_TRACK")
public abstract class PageBaseController extends BasePage
    implements WizardPage {
  public static final Event activationRetryEvent =
      new Event("activation_retry", false, Event.BACK);
  protected WizardController wizardController;
  /**
   * Created in the field initializer through an overridable method, so an override runs before the
   * subclass's own fields are initialized and must not depend on them.
   */
  private final StatusMessageScreen messageController = createMessageController();

  @Override
  public BaseController getFragment() {
    return getController();
  }

  protected StatusMessageScreen createMessageController() {
    return new StatusPage();
  }

  @Override
  public void attachPage(PageFragment pageFrame) {
    super.attachPage(pageFrame);
    messageController.attachTo(this);
  }

  /**
   * Plain messages hide the bottom buttons without changing the status. The error and risk
   * variants below set SECURITY_RISK instead, and showRiskMessage passes 0 as the code.
   */
  protected void showMessage(int messageId, int detailId) {
    messageController.showMessage(messageId, detailId);
    hideBottomButtons();
  }

  @Override
  public BaseContentFragment getController() {
    return messageController;
  }

  @Override
  public void onItemClick(int senderId) {
    if (senderId == ToolbarButtons.toolbarButton5.getCode()) {
      retryActivation();
    }

    super.onItemClick(senderId);
  }

  protected void retryActivation() {
    dispatchEvent(activationRetryEvent);
  }

  @Override
  public boolean handleEvent(EventInfo event) {
    return true;
  }

  @Override
  public void setWizardController(WizardController wizardController) {
    this.wizardController = wizardController;
  }

  protected void goToNext() {
    dispatchEvent(Event.NEXT);
  }

  protected void dispatchEvent(Event event) {
    wizardController.dispatch(event);
  }

  protected void showErrorCode(int messageId, int detailId, long errorCode) {
    messageController.showMessage(messageId, detailId, errorCode);
    setPageStatus(Severity.SECURITY_RISK);
  }

  protected void showErrorMessage(int messageId, int detailId,
      String errorCode) {
    messageController.showMessage(messageId, detailId, errorCode);
    setPageStatus(Severity.SECURITY_RISK);
  }
  protected void showRiskMessage(int messageId, int detailId) {
    messageController.showMessage(messageId, detailId, 0L);
    setPageStatus(Severity.SECURITY_RISK);

  }
}
