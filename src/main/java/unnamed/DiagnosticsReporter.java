package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Diagnostics reporter - implement to provide additional diagnostic information.
 */
public abstract class DiagnosticsReporter implements HandlerOwner
{
	/**
	 * Diagnostics report requested
	 */
	@Handler(declaredIn = ExtendedEventTypes.class, key = "${366}")
	public void onDiagnosticsRequested()
	{
		// The subclass fills the builder, and the events are tracked deferred.
		EventListBuilder eventBuilder = new EventListBuilder();
		fillReport(eventBuilder);
		Analytics.trackEventsDeferred(eventBuilder.build());
	}

	/**
	 * Fill report with information specific for this module.
	 */
	protected abstract void fillReport(EventListBuilder diagnosticsBuilder);

	/**
	 * Reporters provide no handler type.
	 */
	@Override
	public ProductModule getHandlerType()
	{
		// Reporters have no handler type, so this always returns null.
		return null;
	}
}
