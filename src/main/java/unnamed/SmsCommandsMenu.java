/*
 * Button menu for the SMS commands page with two status-text items, one for the command list and
 * one for the SMS password. Each item gets a fixed status string resource.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

public class SmsCommandsMenu extends ButtonScreen {

  public SmsCommandsMenu() {
    setContentLayoutId(R.layout.sms_commands_page_main_menu);
  }

  @Override
  public void bindViews(View view) {
    super.bindViews(view);

    setHeader(R.string.sms_commands_main_page_header);

    ((StatusTextMenuItem) initItem(view.findViewById(R.id.sms_commands_menu), R.string.sms_commands_menu_commands))
         .setValueRes(R.string.sms_commands_menu_commands_status);

    ((StatusTextMenuItem) initItem(view.findViewById(R.id.sms_password_menu), R.string.sms_commands_menu_password))
         .setValueRes(R.string.sms_commands_menu_password_status);
  }
}
