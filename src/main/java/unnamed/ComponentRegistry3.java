/*
 * Supplies a fixed, ordered list of six initialization steps, registers no modules itself, and
 * always reports success.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class ComponentRegistry3 extends ComponentRegistryBase {
	@Override
	public List<InitializationStep> getComponents() {
		return Arrays.<InitializationStep>asList(
				new UpdaterCrashRecoveryStep(),
				new NativeLibraryLoadStep("ess"),
				new NetworkApiInitStep(),
				new ModuleLoadStep(
						0
				),
				new ModuleLoadStep(
						27
				),
				new UtilityInitStep()
		);
	}

	@Override
	public boolean registerModules() {
		return true;
	}
}
