/*
 * Reports an anti-theft event under the antitheft namespace. The command holds the current clock
 * time, formatted by RequestSections.formatTimestamp, and an event node whose type is the enum's
 * name and whose payload is the given string. The request uses RETRY_ALL.
 */
package unnamed;

public class EventReportRequest extends EcpNoResultRequest
{
	private final String eventKey = "event";
	private final String typeKey = "type";
	private final String payloadKey = "payload";
	AntiTheftEvent eventType;
	String payload;

	public EventReportRequest(ResultListener<Void> resultListener, AntiTheftEvent type, String payload)
	{
		super(resultListener);
		this.eventType = type;
		// The payload may be empty; SeatHelper turns a null payload into "".
		this.payload = payload;
	}

	@Override
	public void addCommandDetails(NativeCommand ecpCommand)
	{
		ecpCommand
				.withProperty("datetime", RequestSections.formatTimestamp(Components.getComponent(Clock.class).getCurrentTime()))
				.withProperty(new JsonNode(eventKey).withProperty(typeKey, eventType.name()).withProperty(payloadKey, payload));
	}

	@Override
	protected String getNamespace()
	{
		return "antitheft";
	}

	@Override
	public String getCommandName()
	{
		return "report-event";
	}

	@Override
	public RetryPolicy getRetryPolicy()
	{
		return RetryPolicy.RETRY_ALL;
	}
}
