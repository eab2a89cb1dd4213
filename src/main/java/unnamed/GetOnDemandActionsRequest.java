/*
 * Asks for the on-demand actions that follow a given sequence number, with no retries. Each child
 * of the response becomes a PortalAction holding its type, sequence number, parameters and encoded
 * value. Actions are returned in response order.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * Implements get-on-demand-actions command.
 */
public class GetOnDemandActionsRequest extends EcpRequest<List<PortalAction>> {

	private String sequenceText;

	/**
	 * Creates a request for the on-demand actions following the given sequence number.
	 */
	public GetOnDemandActionsRequest(ResultListener<List<PortalAction>> rxEvent, long sequenceNumber) {
		super(rxEvent);
		sequenceText = String.valueOf(sequenceNumber);
	}

	@Override
	protected String getCommandName() {
		return "get-on-demand-actions";
	}

	@Override
	public RetryPolicy getRetryPolicy() {
		return RetryPolicy.DO_NOT_RETRY;
	}

	@Override
	protected void addCommandDetails(NativeCommand ecpCommand) {
		ecpCommand.withProperty("seqnum", sequenceText);
	}

	@Override
	protected void addCommandResources(NativeCommand ecpCommand, EcpContainer ecpCResourcesContainer) {
		List<PortalAction> result = new LinkedList<>();

		List<Property> actionProperties = ecpCommand.getChildren();
		for (Property actionProperty : actionProperties) {
			String name = actionProperty.getByName("type").getValue();
			// A non-numeric seqnum makes Long.valueOf throw NumberFormatException out of this
			// method before setResult is called.
			long seqNum = Long.valueOf(actionProperty.getByName("seqnum").getValue());
			// params and value are read as attributes, while type and seqnum are read from child
			// elements.
			String params = actionProperty.getAttribute("params");
			String value = actionProperty.getAttribute("value");

			PortalAction action = new PortalAction(name, seqNum);
			action.setParameters(params);
			action.setEncodedValue(value);
			result.add(action);
		}

		setResult(new EcpResult<List<PortalAction>>(result));
	}
}
