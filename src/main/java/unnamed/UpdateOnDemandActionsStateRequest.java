/*
 * Reports the outcome of a portal action with update-on-demand-actions-state, with no retries. The
 * command holds one action node with the current time, the action id as the sequence number, the
 * error code as the result, and empty params.
 */
package unnamed;

/**
 * Implements update-on-demand-actions-state command.
 */
public class UpdateOnDemandActionsStateRequest extends EcpNoResultRequest {

	private PortalActionResult responses;

	/**
	 * Creates ECP command update-on-demand-actions-state.
	 *
	 * @param rxEvent callback for the request result
	 * @param responses result of execution action
	 */
	public UpdateOnDemandActionsStateRequest(ResultListener<Void> rxEvent, PortalActionResult responses) {
		super(rxEvent);
		this.responses = responses;
	}

	@Override
	protected String getCommandName() {
		return "update-on-demand-actions-state";
	}

	@Override
	public RetryPolicy getRetryPolicy() {
		return RetryPolicy.DO_NOT_RETRY;
	}

	@Override
	protected void addCommandDetails(NativeCommand ecpCommand) {
		// Reads the time from the Clock component and formats it with
		// RequestSections.formatTimestamp.
		String xmlTime = RequestSections.formatTimestamp(Components.getComponent(Clock.class).getCurrentTime());

		ecpCommand.withProperty(new JsonNode("action")
				.withProperty("datetime", xmlTime)
				.withProperty("seqnum", String.valueOf(responses.getAction().getId()))
				.withProperty("result", String.valueOf(responses.getErrorCode()))
				.withProperty("params", ""));
	}
}
