/*
 * Command handlers that forward navigation, lock and dialling requests to
 * ModuleRootControllerRegistry, adding a blank-number check before dialling and a feature flag and
 * SIM check before USSD.
 */
package unnamed;

import android.net.Uri;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commontools.core.commands.Handler;

public class RemoteCommandHandler extends BaseCommandHandler {

    @Handler(declaredIn = SettingActions.class, key = "${403}")
    public void showPasswordReset() {
        ModuleRootControllerRegistry.openPageClass(PasswordResetPage.class);
    }

    @Handler(declaredIn = SettingActions.class, key = "${404}")
    public void showAntiTheftSettings() {
        ModuleRootControllerRegistry.openPageClass(PauseProtectionPage.class);

    }

    @Handler(declaredIn = SettingActions.class, key = "${405}")
    public boolean tryForceSystemLock(boolean tryForceSystemLock) {
        return ModuleRootControllerRegistry.tryForceLock(tryForceSystemLock);
    }

    @Handler(declaredIn = SettingActions.class, key = "${406}")
    public void dialNumber(String phoneNumber) {
        // A blank number is logged as an error and not dialled.
        if (!StringUtils.isBlank(phoneNumber)) {
            ModuleRootControllerRegistry.dialNumber(phoneNumber);
        } else {
            Logger.log(LogZones.FLAG_ERROR, RemoteCommandHandler.class, new Object[]{"${1187}"});
        }
    }

    @Handler(declaredIn = SettingActions.class, key = "${407}")
    public boolean dialUssd(String ussd) {
        boolean result = false;
        if (FeatureFlags2.isThirdFlagSet()) {
            // Uri.encode percent-encodes reserved characters, so *123# is sent as *123%23.
            if (AppContext.getComponent(TelephonyInfo.class).isSimReady()) {
                // send encoded ussd
                dialNumber(Uri.encode(ussd));
                result = true;
            }
        }
        return result;
    }

    @Handler(declaredIn = SettingActions.class, key = "${409}")
    public void showMainPage() {
        ModuleRootControllerRegistry.openMainPage();
    }

    @Handler(declaredIn = Settings2.class, key = "${733}")
    public void onDebugModeChanged(DebugMode debugMode) {
        // Other debug modes cause no navigation.
        if (debugMode.equals(DebugMode.APPLICATION_DEBUG)) {
            ModuleRootControllerRegistry.openPath(GuiModuleNavigationPath.create(MainMenuPage.class));
        }
    }

    @Handler(declaredIn = Settings2.class, key = "${736}")
    public void showHomePage() {
        ModuleRootControllerRegistry.openHomePage();
    }

}
