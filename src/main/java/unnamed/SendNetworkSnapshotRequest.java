package unnamed;

/**
 * This request is used to send network address to server as a reply to client's snapshot request.
 */
public class SendNetworkSnapshotRequest extends EcpNoResultRequest {
    private final NetworkAddress snapshot;

    public SendNetworkSnapshotRequest(ResultListener<Void> resultListener, NetworkAddress snapshot) {
        super(resultListener);
        this.snapshot = snapshot;
    }

    /** {@inheritDoc} */
    @Override
    protected String getNamespace() {
        return "antitheft";
    }

    /** {@inheritDoc} */
    @Override
    protected String getCommandName() {
        return "send-network-snapshot-interface";
    }

    /** {@inheritDoc} */
    @Override
    public EcpRequest.RetryPolicy getRetryPolicy() {
        return EcpRequest.RetryPolicy.DO_NOT_RETRY;
    }

    /** {@inheritDoc} */
    @Override
    protected void addCommandDetails(NativeCommand ecpCommand) {
        // Uses the time of the snapshot, not the send time.
        ecpCommand.withProperty("datetime",
            RequestSections.formatTimestamp(snapshot.getTimestamp()));
        JsonNode interfaceSection =
                new JsonNode("interface").withValue(
                    "internip", snapshot.getInternalIp());

        // internip is always written. mac is left out when blank.
        if (!StringUtils.isBlank(snapshot.getMac())) {
            interfaceSection.withValue("mac",
                snapshot.getMac());
        }

        ecpCommand.withProperty(interfaceSection);
    }
}
