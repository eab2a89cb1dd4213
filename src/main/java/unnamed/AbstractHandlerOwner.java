/*
 * Base for objects that receive bus commands through @Handler methods. It declares empty handlers
 * for license type change, start, reset and two legacy hooks, marked @AbstractHandler for
 * subclasses to override. Log output goes to a debug monitor class that a subclass chooses.
 */
package unnamed;

import com.quanorix.commontools.core.commands.AbstractHandler;
import com.quanorix.commontools.core.commands.Handler;

public abstract class AbstractHandlerOwner implements HandlerOwner
{
	@AbstractHandler
	@Handler(declaredIn = ExtendedEventTypes.class, key = "${278}")
	public void onLicenseTypeChanged(LicenseCategory licenseType)
	{
	}

	@AbstractHandler
	@Handler(declaredIn = ExtendedEventTypes.class, key = "${284}")
	public void onStart()
	{
	}

	@Deprecated
	@AbstractHandler
	@Handler(declaredIn = ExtendedEventTypes.class, key = "${285}")
	public void onLegacy()
	{
	}

	@Deprecated
	@AbstractHandler
	@Handler(declaredIn = ExtendedEventTypes.class, key = "${286}")
	public void onLegacyStop()
	{
	}

	@AbstractHandler
	@Handler(declaredIn = ExtendedEventTypes.class, key = "${300}")
	public void onReset()
	{
	}

	@Override
	public ProductModule getHandlerType()
	{
		// No module type by default; subclasses such as SmsSendQueue return their own.
		return null;
	}

	protected Class<? extends DebugMonitorBase> getLogClass()
	{
		return null;
	}

	/**
	 * The debug monitor that log writes to; none unless a subclass names one.
	 */
	protected Class<? extends DebugMonitorBase> getEventType()
	{
		return getLogClass();
	}

	protected void log(Object... args)
	{
		AppContext.log(getEventType(), args);
	}

	protected void reportEvent(Object... args)
	{
		AppContext.log(getLogClass(), args);
	}

	protected boolean isFeatureEnabled()
	{
		// Reads the global feature flag setting, not a setting owned by this object.
		return Settings3.getValue(PrefKeys.FEATURE_ENABLED);
	}
}
