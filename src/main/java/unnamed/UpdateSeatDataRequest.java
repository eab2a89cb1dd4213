/*
 * Sends a version 2.0 update-seat-data command. When seat data is given, the details hold a seat
 * section with a nested os section without permanent fields, plus an application section. When the
 * push registration has a non-blank id, a messaging section is added. The request uses
 * RETRY_LAST_ONLY.
 */
package unnamed;

public class UpdateSeatDataRequest extends EcpNoResultRequest
{
	private final SeatData seatData;
	private final PushRegistration pushRegistration;

	public UpdateSeatDataRequest(SeatData seatData)
	{
		this.seatData = seatData;
		// Read once at construction, so a registration that changes later is not reflected in this
		// request.
		pushRegistration = CommandBus.getValue(ExtendedEventTypes.PUSH_REGISTRATION);
	}

	@Override
	public void addCommandDetails(NativeCommand ecpCommand)
	{
		// With null seatData the command can still carry just the messaging section.
		if (seatData != null)
		{
			XmlElement seatSection = RequestSections.createSeatSection(seatData).appendProperty(
					RequestSections.createOsSection(false));
			ecpCommand
				.withProperty(seatSection)
				.withProperty(RequestSections.createApplicationSection(seatData, false));
		}

		if (!StringUtils.isBlank(pushRegistration.getRegistrationId()))
		{
			ecpCommand.withProperty(RequestSections.createMessagingSection(pushRegistration));
		}
	}

	@Override
	public String getCommandName()
	{
		return "update-seat-data";
	}

	@Override
	protected String getVersion()
	{
		return "2.0";
	}

	@Override
	public EcpRequest.RetryPolicy getRetryPolicy()
	{
		return EcpRequest.RetryPolicy.RETRY_LAST_ONLY;
	}
}
