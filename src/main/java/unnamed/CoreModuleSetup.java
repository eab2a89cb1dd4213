/*
 * Declares secondary-scope components of the antitheft feature set: a group of provided classes,
 * three required handlers, one class provided alone and one required alone. It also binds
 * ProtectionFeature and supplies a settings migration as its only submodule. FeatureListProvider
 * adds this module only when the logEnabled configuration flag is set.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class CoreModuleSetup extends BaseModule {
    @Override
    public boolean init() {
        scope(ModuleScope.SECONDARY).provide(AntitheftContactSettings.class,
                AlwaysAvailableFeature.class,
                SmsSendQueue.class,
                LocationFeature.class,
                NetworkFeature.class,
                DeviceLocationModule.class,
                AntitheftLockNotifier.class,
                SmsCommandHandler.class,
                AntitheftModule.class,
                ProtectionStateModule.class,
                SimMatchingModule.class,
                AntitheftStatusReport.class,
                LockFailureHandler.class, RemoteCommandHandler.class, SirenModule.class, WipeModule.class)
                .require(AntiTheftStatusManager.class,
                        AntiTheftCommandHandler.class,
                        AntiTheftStateHandler.class)
                .provideOne(AntiphishingStatusSetup.class)
                .requireOne(SimMatchingTable.class);

        // Called on the module itself rather than on the secondary scope chain above.
        bindClass(ProtectionFeature.class);

        return true;
    }

    @Override
    public List<SubModule> getSubModules() {
        return Arrays.<SubModule>asList(new AntitheftSettingsMigration());
    }
}
