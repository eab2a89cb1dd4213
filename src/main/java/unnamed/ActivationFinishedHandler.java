/*
 * Command handlers that record the end of activation and the end of the start-up wizard in stored
 * settings.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class ActivationFinishedHandler extends BaseCommandHandler {
    public ActivationFinishedHandler() {
    }

    @Handler(
            declaredIn = Settings2.class,
            key = "${743}"
    )
    public void onActivationFinished() {
        // The flag is stored before postActivationEvent is posted, so anything that reads it while
        // handling that event already sees true.
        Settings3.setValue(PrefKeys.activationFinishedSetting, true);
        EventDispatcher.get(LicenseProperties.postActivationCommand);
        EventDispatcher.post(Settings2.postActivationEvent);
    }

    /**
     * The start-up wizard has ended: MainActivity shows it no more.
     */
    @Handler(declaredIn = LicenseProperties.class, key = "STARTUP_WIZARD_DONE")
    public void onStartupWizardDone(Boolean done) {
        Settings3.setValue(SettingKeys.INITIAL_WIZARD_FINISHED, done);
    }
}
