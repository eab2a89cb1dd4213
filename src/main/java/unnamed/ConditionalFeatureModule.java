package unnamed;

import android.os.Build;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Conditional feature module.
 */

public class ConditionalFeatureModule extends AbstractHandlerOwner {

    private FeatureController featureController;

    @Override
    public void onStart() {
        super.onStart();
        // Until onStart runs, the handlers do nothing and isFeatureActive returns false.
        featureController = ServiceLocator2.getComponent(FeatureController.class);
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${716}")
    private void enableFeature() {
        if (isFeatureSupported()) {
            featureController.enable();
        }
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${717}")
    private void disableFeature() {
        if (isFeatureSupported()) {
            featureController.disable();
        }
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${715}")
    private boolean isFeatureActive() {
        return isFeatureSupported() && featureController.isActive();
    }

    private boolean isFeatureSupported() {
        // Needs API 23 (M) or later and a controller.
        return featureController != null && DeviceInfo.isSdkAtLeast(Build.VERSION_CODES.M);
    }
}
