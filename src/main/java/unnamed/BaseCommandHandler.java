/*
 * Base for command handlers: it holds one empty handler annotated for an event key and a check
 * that reads the FEATURE_ENABLED setting.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class BaseCommandHandler implements CommandHandler {
    @Handler(declaredIn = ExtendedEventTypes.class, key = "${284}")
    protected void onBaseEvent() { }

    protected boolean isFeatureOn() {
        return Settings3.getValue(PrefKeys.FEATURE_ENABLED).booleanValue();
    }
}
