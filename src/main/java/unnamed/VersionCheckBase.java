/*
 * Holds the update state and found package shared by update controllers and serves them through
 * command handlers. Subclasses override startVersionCheck and prepareUpdate.
 */
package unnamed;

import com.quanorix.commontools.core.commands.AbstractHandler;
import com.quanorix.commontools.core.commands.Handler;

/**
 * Base functionality of update controller
 */
public abstract class VersionCheckBase extends AbstractHandlerOwner {
	protected UpdateState state = UpdateState.UP_TO_DATE;
	protected UpdatePackage updateInfo;

	protected void setState(UpdateState state) {
		// Publishes STATE_CHANGED only on a real change, so setting the same state again is
		// silent.
		if (state != this.state) {
			this.state = state;
			CommandBus.publishUpdate(ExtendedEventTypes.STATE_CHANGED, state);
		}
	}

	@AbstractHandler
	@Handler(declaredIn = EventTypes.class,
		key = "${257}")
	protected void startVersionCheck() {
	}

	@Handler(declaredIn = EventTypes.class,
		key = "${251}")
	private UpdateState getState() {
		return state;
	}

	@Handler(declaredIn = EventTypes.class,
		key = "${256}")
	private UpdatePackage getUpdateInfo() {
		return updateInfo;
	}

	@Handler(declaredIn = EventTypes.class,
		key = "${254}")
	protected void prepareUpdate() {}

	@Handler(declaredIn = EventTypes.class,
		key = "${255}")
	private boolean isUpdateEnabled() {
		return true;
	}
}
