/*
 * Offers USSD activation when a partner code is configured. On its handler key it asks
 * SimLockSettings.nameFlagSetting about that code and shows a short toast when the answer is
 * false.
 */
package unnamed;

import static unnamed.ProductModule.USSD_ACTIVATION;

import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

public class UssdActivationHandler extends ActivationHandlerBase {

    private String simLockValue;

    @Override
    public void onStart() {
        super.onStart();

        // computeAvailable reads this field, so it reflects the code as of onStart.
        simLockValue = EmsConfig.getCurrent().partnerCode;
    }

    @Override
    public ProductModule getHandlerType() {
        return USSD_ACTIVATION;
    }

    @Override
    protected boolean computeAvailable() {
        return !StringUtils.isBlank(simLockValue);
    }

    @Handler(declaredIn = AntitheftSettingKeys.class, key = "${28}")
    public void checkSimLock(ActivationRequest request) {
        Boolean result = (Boolean) CommandBus.dispatch(SimLockSettings.nameFlagSetting, simLockValue).getResult();

        if (!result) {
            NavigationHelper.showShortToast(R.string.lock_sim_unavailable);
        }
    }
}
