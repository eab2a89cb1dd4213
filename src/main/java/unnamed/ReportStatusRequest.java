package unnamed;

public class ReportStatusRequest extends EcpNoResultRequest {
	private final DeviceStatusCode state;
	private final long seqId;
	private final LockReason reason;

	public ReportStatusRequest(EcpRequest.ResultListener resultHandler, DeviceStatusCode state, LockReason reason, long seqId) {
		super(resultHandler);
		this.state = state;
		this.seqId = seqId;
		this.reason = reason;
	}

	/** {@inheritDoc} */
	@Override
	protected String getNamespace() {
		return "antitheft";
	}

	/** {@inheritDoc} */
	@Override
	protected String getCommandName() {
		return "report-status";
	}

	/** {@inheritDoc} */
	@Override
	public EcpRequest.RetryPolicy getRetryPolicy() {
		return EcpRequest.RetryPolicy.RETRY_LAST_ONLY;
	}

	/** {@inheritDoc} */
	@Override
	protected void addCommandDetails(NativeCommand ecpCommand) {
		// The time is taken when the command is built, not when the request is created.
		String xmlTime = RequestSections.formatTimestamp(Components.getComponent(Clock.class).getCurrentTime());
		ecpCommand.withProperty("datetime", xmlTime).withProperty(new JsonNode("status")
				.withValue("state", state.name()).withValue("seqnum", Long.toString(seqId))
				.withValue("payload", describeReason()));
	}

	private String describeReason() {
		String reasonStr = "";
		// Only these three reasons have text. Any other reason sends an empty payload.
		switch (reason) {
			case DEVICE_ADMIN_EXTERNAL_ATTEMPT_TO_REMOVE:
				reasonStr = "User tried to deactive device admin";
				break;
			case PASSWORD_FAILED:
				reasonStr = "Lockscreen password login failed";
				break;
			case UNKNOWN_SIM:
				reasonStr = "Unknown SIM was inserted into device";
				break;
		}
		return reasonStr;
	}


}
