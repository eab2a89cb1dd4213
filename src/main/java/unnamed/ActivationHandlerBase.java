/*
 * Subclasses report availability through the isAvailable command handler, which answers false
 * unless computeAvailable is overridden.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class ActivationHandlerBase extends AbstractHandlerOwner {

    @Handler(declaredIn = AntitheftSettingKeys.class, key = "${722}")
    public boolean isAvailable() {
        return computeAvailable();
    }

    protected boolean computeAvailable() {
        return false;
    }

}
