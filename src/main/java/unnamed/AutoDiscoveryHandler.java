package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Picks up the system proxy when the app starts and whenever connectivity changes, and hands it
 * to the native engine.
 */
public class AutoDiscoveryHandler extends AbstractHandlerOwner {

    @Override
    public void onStart() {
        super.onStart();
        ProxyUtils.applySystemProxy();
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "CONNECTIVITY_CHANGED")
    public void onConnectivityChanged() {
        ProxyUtils.applySystemProxy();
    }
}
