/*
 * Dialog that shows the current SIM's operator name and a value read from the command bus, and
 * publishes the content view's result when the confirming toolbar button is pressed.
 * onCreateContent fills the view and wires the buttons, and every button click ends in dismiss.
 */
package unnamed;

import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

/**
 * Dialog offering to add the current SIM card
 */
@AnalyticsName(value = "AddCurrentSimDialog")
public class AddSimDialog extends BaseStatefulPage {
    /**
     * The one content view returned by all three controller getters, so the dialog, its page
     * controller and its content are the same object.
     */
    private AddSimDialog2 contentView = new AddSimDialog2();

    @Override
    public BaseContentFragment getController() {
        return getFragment2();
    }

    @Override
    public BaseController getFragment() {
        return getFragment2();
    }

    @Override
    public OverlayDialogFragment getPageController() {
        return getFragment2();
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        contentView.setSimName(AppContext.getComponent(TelephonyInfo.class).getSimOperatorName());
        contentView.setImsi(CommandBus.request(AntispamSettings2.ruleName).getValue());
        contentView.setImsiEnabled(true);
        contentView.setClickListener(this);
        setTitle(R.string.antitheft_add_sim_dialog_header);
        setButtons(ToolbarButtons.toolbarButton11, ToolbarButtons.toolbarButton10);
    }

    @Override
    public CardScreen getFragment2() {
        return contentView;
    }

    @Override
    public void onItemClick(int senderId) {
        // Button 10 publishes the result. Any other id goes to the base handler, and both paths
        // then dismiss the dialog.
        if (senderId == ToolbarButtons.toolbarButton10.getId()) {
            CommandBus.publish(AntispamSettings2.ownerKey, contentView.updateTitle());
        } else {
            super.onItemClick(senderId);
        }
        dismiss();
    }
}
