package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * This request is used to send GPS snapshot to server
 * 
 */
public class SendGpsSnapshotRequest extends EcpNoResultRequest {

    /**
     * The constructor adds exactly one fix, so one command is sent.
     */
    private final List<Location> locations = new LinkedList<>();

    public SendGpsSnapshotRequest(ResultListener<Void> resultListener, Location location) {
        super(resultListener);
        locations.add(location);
    }

    /** {@inheritDoc} */
    @Override
    protected String getNamespace() {
        return "antitheft";
    }

    /** {@inheritDoc} */
    @Override
    protected String getCommandName() {
        return "send-gps-snapshot";
    }

    /** {@inheritDoc} */
    @Override
    public EcpRequest.RetryPolicy getRetryPolicy() {
        return EcpRequest.RetryPolicy.RETRY_LAST_ONLY;
    }

    /** {@inheritDoc} */
    @Override
    protected void addCommandDetails(NativeCommand ecpCommand) {
        // This only logs. The commands are built in addCommand instead.
        Logger.log(LogZones.FLAG_ERROR, getClass(), "${1163}", "${1164}");
    }

    @Override
    protected void addCommand(EcpContainer requestContainer) {
        // One send-gps-snapshot command per fix. Each uses the fix's own timestamp, not the send
        // time.
        for (Location location : locations) {
            requestContainer.newCommand("send-gps-snapshot")
                .withProperty("datetime",
                    RequestSections.formatTimestamp(location.getTimestamp()))
                .withProperty(new JsonNode("gps")
                    .withValue("latitude",
                        String.valueOf(location.getLatitude()))
                    .withValue("longitude",
                        String.valueOf(location.getLongitude()))
                    .withValue("accuracy",
                        String.valueOf(location.getAccuracy())));
        }

    }
}
