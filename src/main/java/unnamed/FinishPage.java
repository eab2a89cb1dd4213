/*
 * Last wizard page. It shows a header message chosen by its FinishMode and sends the NEXT
 * transition to its wizard controller when the finishing toolbar button is pressed. The mode
 * defaults to SETUP_FINISHED. createState writes it as the page's starting state, and saveState
 * and restoreState carry it. attachPage reads whatever mode is current at that point.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

/**
 * Finish page for the Anti-theft wizard
 */
@AnalyticsName(value = "Finish")
public class FinishPage extends BasePage implements WizardPage {
    /**
     * Null until setWizardController is called; button clicks before that are ignored.
     */
    private WizardController wizardController;
    private FinishMode mode = FinishMode.SETUP_FINISHED;

    private FinishView finishView = new FinishView();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return finishView;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        finishView.setClickListener(this);

        finishView.setStatusHeader(finishMessageFor(mode));

        setHeaderTitle(R.string.antitheft_wizard_finished);
        setPageStatus(Severity.NORMAL);
        // Only the second button slot is filled.
        setButtons(null, ToolbarButtons.toolbarButton7);
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == ToolbarButtons.toolbarButton7.getId()) {
            if (wizardController != null) {
                wizardController.onTransition(Event.NEXT);
            }
        } else {
            super.onItemClick(senderId);
        }
    }

    private int finishMessageFor(FinishMode mode) {
        int result;
        // LOGOUT_FINISHED shows the portal-disconnected text. SETUP_FINISHED and any other value
        // fall back to the wizard-finished text.
        switch (mode) {
            case LOGOUT_FINISHED:
                result = R.string.web_portal_disconnected;
                break;
            case SETUP_FINISHED:
            default:
                result = R.string.antitheft_wizard_finished;
                break;
        }
        return result;
    }

    @Override
    public boolean handleEvent(EventInfo eventInfo) {
        return true;
    }

    @Override
    public void setWizardController(WizardController wizardController) {
        this.wizardController = wizardController;
    }

    /**
     * Builds a starting state that holds only the mode; passing LOGOUT_FINISHED yields the
     * disconnected message.
     */
    public static StateWriter<StateKey> createState(FinishMode mode) {
        StateWriter<StateKey> result = new StateWriter<>();
        result.putEnum(StateKey.MODE, mode);
        return result;
    }

    @Override
    public void saveState(StateWriter<StateKey> target) {
        super.saveState(target);
        target.putEnum(StateKey.MODE, mode);
    }

    @Override
    public void restoreState(StateReader<StateKey> state) {
        super.restoreState(state);
        mode = state.getEnum(StateKey.MODE, FinishMode.class);
    }

    public enum FinishMode {
        SETUP_FINISHED,
        LOGOUT_FINISHED
    }
}
