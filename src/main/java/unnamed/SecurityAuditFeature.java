/*
 * Registers the security audit feature with the module system. That covers its modules, a factory
 * building the device audit module, the status updater component with a factory building the audit
 * notifications controller, two setting classes and a settings migration.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class SecurityAuditFeature extends BaseModule {
    public SecurityAuditFeature() {
    }

    public boolean initialize() {
        scope(ModuleScope.FEATURE).withModules(new Class[]{SecurityAuditSettingsPage.class, AppCategoryModule.class, SecurityAuditSettingsGroup.class}).withFactory(new ModuleBuilder.Factory() {
            @Override
            public Object create() {
                return createOwner();
            }

            public HandlerOwner createOwner() {
                // The device audit gets six checks: Wi-Fi, memory, data roaming, cellular roaming,
                // unknown sources and debug mode, together with securityAuditEnabled.
                return new DeviceAuditModule(SecurityAuditSettings.securityAuditEnabled, new AuditFeature[]{AuditFeature.WIFI_CONNECTION, AuditFeature.MEMORY, AuditFeature.DATA_ROAMING, AuditFeature.CELLULAR_ROAMING, AuditFeature.UNKNOWN_SOURCES, AuditFeature.DEBUG_MODE});
            }
        }).withComponents(new Class[]{SecurityAuditStatusUpdater.class}).withComponentFactory(new ModuleBuilder.Factory() {
            @Override
            public Object create() {
                return createHandler();
            }

            public BaseCommandHandler createHandler() {
                // The controller is handed securityAuditEnabled and the SecurityAuditScreen and
                // DeviceAuditMain classes.
                return new AuditNotificationsController(SecurityAuditSettings.securityAuditEnabled, SecurityAuditScreen.class, DeviceAuditMain.class);
            }
        });
        this.registerClass(SecurityAuditSettingsCategory.class);
        this.registerClass(DeviceAuditSettings.class);
        return true;
    }

    @Override
    public List<SubModule> getSubModules() {
        // Each call returns a new list with a fresh migration instance.
        return Arrays.<SubModule>asList(new SecurityAuditSettingsMigration());
    }
}
