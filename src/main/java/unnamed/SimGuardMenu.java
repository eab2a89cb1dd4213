/*
 * Button menu for the SIM Guard page with three items: trusted SIM cards, a trusted-notifications
 * switch and trusted friends. SimGuardPage drives it and, depending on a feature flag, either sets
 * the switch overlay or hides the switch.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

public class SimGuardMenu extends ButtonScreen {

  public SimGuardMenu() {
    setContentLayoutId(R.layout.sim_guard_page_main_menu);
  }

  @Override
  public void bindViews(View view) {
    super.bindViews(view);

    setHeader(R.string.antitheft_menu_sim_guard);

    initItem(view.findViewById(R.id.sim_guard_sim_list), R.string.sim_guard_menu_trusted_sim_cards);
    initItem(view.findViewById(R.id.sim_guard_notify), R.string.sim_guard_menu_trusted_notifications);
    // The switch shows the same status text whether it is on or off.
    getSwitchItem(R.id.sim_guard_notify).setOffTextRes(R.string.sim_guard_menu_trusted_notifications_status);
    getSwitchItem(R.id.sim_guard_notify).setOnTextRes(R.string.sim_guard_menu_trusted_notifications_status);
    initItem(view.findViewById(R.id.sim_guard_trusted_friends), R.string.sim_guard_menu_trusted_friends);
  }

  /**
   * Changes only the switch's overlay visibility; the switch itself stays visible.
   */
  public void setNotifyEnabled(boolean isEnabled) {
    getSwitchItem(R.id.sim_guard_notify).setOverlayVisible(isEnabled);
  }

  public void disableNotify() {
    getSwitchItem(R.id.sim_guard_notify).setVisible(false);
  }
}
