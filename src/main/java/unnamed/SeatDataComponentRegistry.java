/*
 * Adds four command modules to the dispatcher, registers EcpRequestLog with the debug monitor
 * registry, and contributes one EcpServerConfigurator initialization step. The push registration
 * module can be passed in through the second constructor, and the default constructor creates a
 * new one.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class SeatDataComponentRegistry extends ComponentRegistryBase {
    private PushRegistrationHandler seatDataModule;

    public SeatDataComponentRegistry() {
        this(new PushRegistrationHandler());
    }

    public SeatDataComponentRegistry(PushRegistrationHandler updateSeatDataModule) {
        seatDataModule = updateSeatDataModule;
    }


    @Override
    public boolean registerModules() {
        CommandDispatcher moduleManager = ComponentRegistry.get(CommandDispatcher.class);

        moduleManager.addModule(new AntitheftPortalSetting());
        moduleManager.addModule(new SeatActivationHandler());
        moduleManager.addModule(new RegisterAccountStore());
        moduleManager.addModule(seatDataModule);

        // Debug monitor
        DebugMonitorRegistry debugMonitorRegistry = AppContext.find(DebugMonitorRegistry.class);
        // A DebugMonitorRegistry must already be present in AppContext when registerModules runs.
        debugMonitorRegistry.register(EcpRequestLog.class);
        return true;
    }

    @Override
    public List<InitializationStep> getComponents() {
        return Collections.<InitializationStep>singletonList(
                new EcpServerConfigurator()
        );
    }
}
