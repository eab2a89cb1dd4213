package unnamed;

import java.util.Map;

/**
 * This request is used to send optimization features to the server.
 * 
 */
public class UploadConfigurationAuditRequest extends EcpNoResultRequest {
    private final Map<OptimizationFeature, Boolean> flags;
    private final String userEmail;

    /**
     * Creates a new UploadConfigurationAuditRequest with result handler
     * 
     * @param resultHandler - result handler for this request
     * @param flagsMap a set of optimization features which are to be uploaded
     */
    public UploadConfigurationAuditRequest(ResultListener<Void> resultHandler,
                                           Map<OptimizationFeature, Boolean> flagsMap,
                                           String userEmail) {
        super(resultHandler);
        // The map is kept by reference. Its contents are read when the command is built.
        flags = flagsMap;
        this.userEmail = userEmail;
    }

    /** {@inheritDoc} */
    @Override
    public void addCommandDetails(NativeCommand ecpCommand) {
        // A blank email is sent as the literal account name "empty".
        String accountName = StringUtils.isBlank(userEmail) ? "empty" : userEmail;
        ecpCommand
            .withProperty("datetime",
                RequestSections.formatTimestamp(Components.getComponent(Clock.class)
                    .getCurrentTime()))
            .withProperty(
                new JsonNode("accounts").withChild(new JsonNode(
                    "account").withValue("id", "0")
                    .withValue("name", accountName).withChild(buildFlags())));
    }

    /**
     * The uploaded configuration without its timestamp: the account and the flags.
     */
    public String getConfiguration() {
        return userEmail + buildFlags().toXml();
    }

    public XmlElement buildFlags() {
        XmlElement result = new XmlElement("flags");

        // A null map is logged and sends an empty flags element.
        if (flags != null) {
            for (OptimizationFeature flagKey : flags.keySet()) {
                // true is written as "1" and false as "0".
                String s = flags.get(flagKey) ? "1" : "0";
                String flagName = featureName(flagKey);
                // Features that featureName does not name are left out.
                if (!StringUtils.isBlank(flagName)) {
                    result.appendProperty(new XmlElement(
                        "flag", s).addChild(
                        "name", flagName));
                }
            }
        } else {
            Logger.log(LogZones.FLAG_ERROR, UploadConfigurationAuditRequest.class,
                "${1167}");
        }

        return result;
    }

    /**
     * Returns null for any feature not listed.
     */
    private String featureName(OptimizationFeature flagKey) {
        String result = null;
        switch (flagKey) {
            case LOCATION_SERVICES:
                result = "locationsrvc";
                break;
            case GPS_SATELLITES:
                result = "gpssatellite";
                break;
            case SCREEN_LOCK:
                result = "screenlock";
                break;
            case MOBILE_DATA:
                result = "mobiledata";
                break;
            case GOOGLE_PLAY_SERVICES:
                result = "googleplay";
                break;
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String getCommandName() {
        return "upload-configuration-audit";
    }

    /** {@inheritDoc} */
    @Override
    public EcpRequest.RetryPolicy getRetryPolicy() {
        return EcpRequest.RetryPolicy.RETRY_LAST_ONLY;
    }
}
