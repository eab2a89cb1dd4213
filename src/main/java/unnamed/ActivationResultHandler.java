/*
 * After an activation result tagged FRONTEND_ACTIVATION, waits 1000 ms on the main-thread
 * scheduler. It then forwards the result to the activation setting, but only if the antispam flag
 * query returns false at that moment.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class ActivationResultHandler extends BaseCommandHandler {
    @Handler(declaredIn = SettingProperties.class, key = "${280}")
    public void onActivationResult(final ActivationContext activationResult) {
        if (activationResult.getActivationTag()
            == ActivationRequest.ActivationType.FRONTEND_ACTIVATION) {
            MainThreadScheduler.getInstance().postDelayed(new Task() {

                @Override
                public void run() {
                    // The flag is queried when the task runs, not when the result arrives, so a
                    // change made during the one-second delay still counts.
                    if (!((Boolean) CommandBus.query(
                        AntispamKeys.flagKey).getValue())) {
                        CommandBus.send(
                            ScanSettings.activationSetting,
                            activationResult.getResult());
                    }
                }
            }, 1000L);
        }
    }
}
