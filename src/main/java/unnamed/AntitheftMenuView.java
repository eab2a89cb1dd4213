/*
 * Menu content fragment for the Anti-theft home page. It inflates the menu layout, turns four
 * views into premium icon items when bound, and offers methods that hide single items by id.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

public class AntitheftMenuView extends StatusMenuFactory {
    public AntitheftMenuView() {
        setContentLayoutId(R.layout.antitheft_page_main_menu);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        // Portal and SIM Guard pass true as the last argument, while SMS commands and settings
        // pass false. The items have to be created here before the find calls in the methods below
        // can locate them.
        createPremiumIconItem(view.findViewById(R.id.antitheft_portal), R.string.antitheft_menu_portal, R.drawable.ic_portal, true);
        createPremiumIconItem(view.findViewById(R.id.antitheft_trusted_sim), R.string.antitheft_menu_sim_guard, R.drawable.ic_sim_guard, true);
        createPremiumIconItem(view.findViewById(R.id.antitheft_sms_commands), R.string.antitheft_menu_sms_commands, R.drawable.ic_sms_commands, false);
        createPremiumIconItem(view.findViewById(R.id.antitheft_settings), R.string.menu_settings, R.drawable.ic_action_settings, false);
    }

    /**
     * Hides the item rather than greying it out, and does the same as hideSmsCommandsItem.
     */
    public void disableSmsCommandsItem() {
        findToggleItem(R.id.antitheft_sms_commands).setVisible(false);
    }

    public void disablePortalItem() {
        findMenuItem(R.id.antitheft_portal).setVisible(false);
    }

    public void disableSimGuardItem() {
        findToggleItem(R.id.antitheft_trusted_sim).setVisible(false);
    }

    public void hideSmsCommandsItem() {
        findToggleItem(R.id.antitheft_sms_commands).setVisible(false);
    }
}
