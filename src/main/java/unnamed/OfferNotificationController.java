/*
 * Tracks an offer notification through NONE, READY, DISPLAYED and DISMISSED, keeping the state in
 * Settings3 rather than in a field, so what one instance writes is what the next one reads. Each
 * state change is stored first, then reported to the listener as one boolean that is true only
 * while the feature is enabled and the state is DISPLAYED. DisplayCondition decides whether
 * showing is allowed and does the showing. Set the listener before any state-changing call, and
 * the condition before onReady, onResume or enabling.
 */
package unnamed;

import com.quanorix.commoncore.common.entities.OfferNotificationState;

class OfferNotificationController {

  private StateListener listener;
  private DisplayCondition condition;

  public void setStateListener(StateListener stateListener) {
    listener = stateListener;
  }

  public void setDisplayCondition(DisplayCondition displayCondition) {
    condition = displayCondition;
  }

  public void onReady() {
    // READY is stored and reported as false even while disabled, so a later onResume or enabling
    // can still show the offer.
    setState(OfferNotificationState.READY);
    if (isEnabled()) {
      tryDisplay();
    }
  }

  private void tryDisplay() {
    if (condition.canDisplay()) {
      // DISPLAYED is stored and reported before show runs, so the listener already sees true when
      // the offer appears.
      setState(OfferNotificationState.DISPLAYED);
      condition.show();
    }
  }

  public void onResume() {
    if (isEnabled() && getState() == OfferNotificationState.READY) {
      // If the condition refuses, tryDisplay returns without storing or reporting anything, so on
      // this path the listener is not called.
      tryDisplay();
    } else {
      notifyListener(getState());
    }
  }

  public void reset() {
    // After a reset, onResume and enabling do nothing until onReady sets READY again.
    setState(OfferNotificationState.NONE);
  }

  public void dismiss() {
    setState(OfferNotificationState.DISMISSED);
  }

  public void dismissByUser() {
    setState(OfferNotificationState.DISMISSED);
  }

  public void setNotificationsEnabled(boolean enabled) {
    // This method does not store the enabled flag; notifyListener reads it from Settings3. That
    // flag must already hold true before this call, or a successful display is reported as false.
    if (enabled) {
      if (getState() == OfferNotificationState.READY) {
        tryDisplay();
      }
    } else {
      if (getState() == OfferNotificationState.DISPLAYED) {
        setState(OfferNotificationState.DISMISSED);
      }
    }
  }

  private OfferNotificationState getState() {
    return Settings3.getValue(PrefKeys.OFFER_NOTIFICATION_STATE);
  }

  private void setState(OfferNotificationState newState) {
    Settings3.setValue(PrefKeys.OFFER_NOTIFICATION_STATE, newState);
    notifyListener(newState);
  }

  // The listener is told "true" only while the feature is enabled and the offer is displayed
  private void notifyListener(OfferNotificationState newState) {
    boolean shouldNotify = Settings3.getValue(PrefKeys.OFFER_NOTIFICATION_ENABLED) && newState == OfferNotificationState.DISPLAYED;
    listener.onEnabledChanged(shouldNotify);
  }

  private boolean isEnabled() {
    return Settings3.getValue(PrefKeys.OFFER_NOTIFICATION_ENABLED);
  }

  public interface StateListener {
    void onEnabledChanged(boolean enable);
  }

  public interface DisplayCondition {
    boolean canDisplay();
    void show();
  }
}
