package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

import java.util.List;

/**
 * Progress page of the purchase and activation wizard. It waits for the result of the activation
 * started before it: a success goes on with NEXT, a request for registration attributes opens the
 * attributes page, a failure shows the error with a retry button. Cancel sends CANCEL.
 */
public class ProgressPage extends PageBaseController {
    public static final Event CANCEL = new Event("activation_cancel");

    private int titleId;

    /**
     * Arguments of the page for the activation item being activated.
     */
    public static StateWriter<StateKey> argsFor(ActivationItem item) {
        StateWriter<StateKey> args = new StateWriter<>();
        args.putInt(StateKey.PARAM_1, item.getTitle());
        return args;
    }

    @Override
    public void saveState(StateWriter<StateKey> stateToSave) {
        super.saveState(stateToSave);
        stateToSave.putInt(StateKey.PARAM_1, titleId);
    }

    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        super.restoreState(stateToRestore);
        titleId = stateToRestore.getInt(StateKey.PARAM_1);
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        if (titleId != 0) {
            setHeaderTitle(titleId);
        }
        showMessage(R.string.activation_state_activation, R.string.common_can_take_few_moments);
        setButtons(ToolbarButtons.cancelButton, null);
    }

    @Handler(declaredIn = SettingProperties.class, key = "${280}")
    public void onActivationResult(ActivationContext activationResult) {
        ServerResponse result = activationResult.getResult();
        if (result.getResult() == 0) {
            goToNext();
        } else {
            showErrorMessage(R.string.activation_failed, ErrorMessages.getMessageId(result.getServer()),
                    Long.toHexString(result.getServer()));
            setButtons(ToolbarButtons.cancelButton, ToolbarButtons.toolbarButton5);
        }
    }

    @Handler(declaredIn = SettingProperties.class, key = "${39}")
    public void onRegistrationAttributesRequired(List attributes) {
        dispatchEvent(FeatureFlags.OPEN_REGISTRATION_ATTRIBUTES);
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == ToolbarButtons.cancelButton.getCode()) {
            dispatchEvent(CANCEL);
        } else {
            super.onItemClick(senderId);
        }
    }
}
