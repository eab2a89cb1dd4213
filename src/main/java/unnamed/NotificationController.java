/*
 * Base for notifications: subclasses supply the data and priority and may override hooks for
 * action, target, navigation, severity, stickiness and timing. Data is built once and cached until
 * invalidate; destroy clears state once, and setManager re-arms it.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.notifications.NotificationAction;

public abstract class NotificationController implements Destroyable {

	private boolean released = false;

	private NotificationData cachedData;
	private NotificationManager2 manager;

	public final NotificationData getNotificationData() {
		// Built lazily and stamped with the severity; later calls return the same object until
		// invalidate clears it.
		if (cachedData == null) {
			cachedData = buildData();
			cachedData.setType(getSeverity());
		}

		return cachedData;
	}

	protected abstract NotificationData buildData();

	public abstract int getPriority();

	public void invalidate() {
		cachedData = null;
	}


	public NotificationAction getAction() {
		return null;
	}

	public NotificationTarget getTarget() {
		return NotificationTarget.MAIN_ACTIVITY;
	}

	public GuiModuleNavigationPath getNavigationPath() {
		return null;
	}

	public enum NotificationTarget {
		MAIN_ACTIVITY, CORE_RECEIVER
	}

	public NotificationSeverity getSeverity() {
		return NotificationSeverity.SECURITY_RISK;
	}

	public enum NotificationSeverity {
		INFORMATION, ATTENTION, SECURITY_RISK
	}

	public boolean isEnabled() {
		return true;
	}

	public void setManager(NotificationManager2 manager) {
		this.manager = manager;
		// A new manager re-arms destroy, so the controller can be cleaned up again after reuse.
		released = false;
	}

	protected void notifyManager(boolean reuseBuilder) {
		// Without a manager nothing is refreshed.
		if (manager != null) {
			manager.refreshNotification(this, reuseBuilder);
		}
	}

	public boolean isSticky() {
		return false;
	}

	public boolean isDismissible() {
		return true;
	}


	public long getTimeout() {
		return 0;
	}

	public SettingKey<Long> getExpiryTime() {
		return null;
	}

	public boolean isOngoing() {
		return false;
	}

	public boolean isSilent() {
		return false;
	}

	protected void clearState() {
		if (this instanceof CommandHandler) {
			CommandBus.unregister((CommandHandler) this);
		}
		manager = null;
	}

	public NotificationAction getSecondaryAction() {
		return null;
	}

	@Override
	public final void destroy() {
		// The flag lets clearState run once per manager assignment.
		if (!released) {
			clearState();
			released = true;
		}
	}
}
