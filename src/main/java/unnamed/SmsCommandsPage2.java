/*
 * Static page listing the four SMS commands. bindViews writes each command's display name into its
 * text view, sets the description text and, for free licences, reveals the premium badge on the
 * wipe command.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

public class SmsCommandsPage2 extends BaseContentFragment {
    public SmsCommandsPage2() {
        setContentLayoutId(R.layout.antitheft_sms_commands_page);
    }
    
    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        bindCommandNames(rootView);
        ((TextView) rootView.findViewById(R.id.sms_commands_page_description)).setText(ResourceText.getText(R.string.sms_commands_page_description));
        if (LicenseUtils2.isFree()) {
            // The badge is only ever made visible here; for paid licences it keeps whatever
            // visibility the layout gives it.
            rootView.findViewById(R.id.wipe_premium_badge).setVisibility(View.VISIBLE);
        }
    }
    
    private void bindCommandNames(View rootView) {
        bindCommandName(rootView, R.id.lock_command_name, SmsCommandType.LOCK);
        bindCommandName(rootView, R.id.siren_command_name, SmsCommandType.SIREN);
        bindCommandName(rootView, R.id.find_command_name, SmsCommandType.FIND);
        bindCommandName(rootView, R.id.wipe_command_name, SmsCommandType.WIPE);
    }
    
    /**
     * The layout must contain the text view; a missing id makes findViewById return null and
     * setText throw.
     */
    private void bindCommandName(View rootView, int textviewId, SmsCommandType command) {
        TextView commandNameText = (TextView) rootView.findViewById(textviewId);
        commandNameText.setText(command.getDisplayName());
    }
}
