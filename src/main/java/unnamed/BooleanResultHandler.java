/*
 * Shows a long toast with the success message when a Boolean result event carries true; null and
 * false show nothing.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commontools.core.commands.Handler;

/**
 * Shows a message when a positive result arrives.
 */
public class BooleanResultHandler extends BaseCommandHandler {

    public BooleanResultHandler() {
        super();
    }

    @Handler(declaredIn = EventTypes.class, key = "${227}")
    public void onBooleanResult(Boolean result) {
        if (result != null && result.booleanValue()) {
            NavigationHelper.showLongToast(R.string.result_success_message);
        }
    }
}
