/*
 * Runs a one-minute confirmation dialog for an anti-theft portal test and reports the user's
 * answer on the command bus. onCreateContent records the start time and starts a one-second
 * repeating task that refreshes the countdown in the shared view. Accepting dispatches the
 * confirmation key, declining dispatches result 2, and letting the minute run out dispatches
 * result 3. Each of these paths cancels the timer before dismissing, and the start time is saved
 * and restored so the deadline survives recreation.
 */
package unnamed;

import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName("AntitheftTestDialogController")
public class AntitheftTestDialogController extends BaseStatefulPage {

  public static final PageButton okButton = PageButtons.create(0, R.string.startup_accept);
  public static final PageButton declineButton = PageButtons.create(0, R.string.startup_decline);

  /**
   * Clock time in milliseconds when the dialog first opened; the deadline is this value plus
   * 60000.
   */
  private long startTime;
  private RepeatingTask autoDismissTimer = new RepeatingTask(new Task() {
    @Override
    public void run() {
      // Example: with a start of 10000, a tick at 65000 is before 70000 and only redraws the
      // countdown, while a tick at 70000 ends the test.
      if (getCurrentTime() < startTime + 60000L) {
        consumeRestoreFlag();
      } else {
        CommandBus.dispatch(GeneralSettingKeys.testResultKey, 3);
        stopTimerAndDismiss();
      }
    }
  }, 1000);

  private final AntitheftTestDialogView dialogView = new AntitheftTestDialogView();

  @Override
  public BaseContentFragment getFragment() {
    return dialogView;
  }

  @Override
  public BaseContentFragment getController() {
    return dialogView;
  }

  @Override
  public OverlayDialogFragment getPageController() {
    return dialogView;
  }

  @Override
  public CardScreen getFragment2() {
    return dialogView;
  }

  @Override
  public void onCreateContent() {
    this.dialogView.setClickListener(this);
    this.dialogView.setUserName(Settings3.getValue(AntitheftSettings.userNameSetting));
    this.startTime = getCurrentTime();
    consumeRestoreFlag();
    this.autoDismissTimer.reschedule();

    this.setTitle(R.string.web_portal_antitheft_test);
    this.setButtons(declineButton, okButton);

    this.refreshState();
  }

  private void consumeRestoreFlag() {
    long now = getCurrentTime();
    long end = startTime + 60000L;

    dialogView.setCountdown(end - now);
  }

  private long getCurrentTime() {
    return ComponentRegistry.getComponent(Clock.class).getCurrentTime();
  }

  @Override
  public void onItemClick(int buttonCode) {
    if (buttonCode == okButton.getCode()) {
      CommandBus.dispatch(GeneralSettingKeys.testConfirmedKey);
    } else if (buttonCode == declineButton.getCode()) {
      CommandBus.dispatch(GeneralSettingKeys.testResultKey, 2);
    }
    // This runs for every button code, so any click, even one that matches neither button, stops
    // the timer and closes the dialog.
    stopTimerAndDismiss();

    super.onItemClick(buttonCode);
  }

  private void stopTimerAndDismiss() {
    autoDismissTimer.cancel();
    this.dismiss();
  }

  @Override
  public void goBack() {
    super.goBack();
    stopTimerAndDismiss();
  }

  @Override
  public void cleanUp() {
    autoDismissTimer.cancel();
    super.cleanUp();
  }

  @Override
  public void saveState(StateWriter<StateKey> state) {
    super.saveState(state);
    state.putLong(StateKey.START_TIME, startTime);
  }

  @Override
  public void restoreState(StateReader<StateKey> state) {
    super.restoreState(state);
    this.startTime = state.getLong(StateKey.START_TIME);
    consumeRestoreFlag();
  }

}
