package unnamed;

/**
 * The "association" request: associates this device (seat) with a portal account, anonymously or
 * with the account credentials. Its result is the seat the server assigned.
 */
public class ActivationResponse extends EcpRequest<ActivationResponse.ActivationResponseData> {
    private final SeatRequest associationData;
    private final PushRegistration pushRegistration;

    public ActivationResponse(ResultListener<ActivationResponseData> resultListener, SeatRequest associationData,
                              PushRegistration pushRegistration) {
        super(resultListener);
        this.associationData = associationData;
        this.pushRegistration = pushRegistration;
    }

    @Override
    protected void addCommandDetails(NativeCommand ecpCommand) {
        SeatData seatData = associationData.getSeatData();
        ecpCommand.withProperty(RequestSections.createSeatSection(seatData).appendProperty(RequestSections.createOsSection(true)))
                .withProperty(RequestSections.createApplicationSection(seatData, true));
        AccountCredentials credentials = associationData.getCredentials();
        if (credentials != null) {
            ecpCommand.withProperty("uname", credentials.getCredentials().getUsername())
                    .withProperty("passwd", credentials.getCredentials().getPassword())
                    .withProperty("credtype", credentials.getCredentialType().name());
        }
        if (pushRegistration != null && !StringUtils.isBlank(pushRegistration.getRegistrationId())) {
            ecpCommand.withProperty(RequestSections.createMessagingSection(pushRegistration));
        }
    }

    @Override
    protected void addCommandResources(NativeCommand ecpCommand, EcpContainer ecpResourcesContainer) {
        setResult(new EcpResult<ActivationResponseData>(new ActivationResponseData(
                ecpCommand.getParameter("seatid").getValue(),
                ecpCommand.getParameter("seatname").getValue(),
                ecpCommand.getParameter("uname").getValue(),
                ecpCommand.getParameter("hwf").getValue(),
                ecpCommand.getParameter("actcode").getValue(),
                ecpCommand.getParameter("assoctype").getValue(),
                ecpCommand.getParameter("token").getValue())));
    }

    @Override
    protected String getCommandName() {
        return "association";
    }

    @Override
    protected String getVersion() {
        return "2.0";
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return RetryPolicy.DO_NOT_RETRY;
    }

    /**
     * The seat the server assigned to this device and the account it is associated with.
     */
    public static class ActivationResponseData {
        private final String seatId;
        private final String seatName;
        private final String userName;
        private final String fingerprint;
        private final String activationCode;
        private final String associationType;
        private final String accountToken;

        public ActivationResponseData(String seatId, String seatName, String userName, String fingerprint,
                                      String activationCode, String associationType, String accountToken) {
            this.seatId = seatId;
            this.seatName = seatName;
            this.userName = userName;
            this.fingerprint = fingerprint;
            this.activationCode = activationCode;
            this.associationType = associationType;
            this.accountToken = accountToken;
        }

        public String getSeatId() {
            return seatId;
        }

        public String getSeatName() {
            return seatName;
        }

        public String getUserName() {
            return userName;
        }

        public String getFingerprint() {
            return fingerprint;
        }

        public String getActivationCode() {
            return activationCode;
        }

        public String getAccountToken() {
            return accountToken;
        }

        /**
         * The type the server reported; ANONYMOUS when it names none this app knows.
         */
        public AssociationType getAssociationType() {
            AssociationType result = AssociationType.ANONYMOUS;
            for (AssociationType type : AssociationType.values()) {
                if (type.getType().equals(associationType)) {
                    result = type;
                }
            }
            return result;
        }
    }
}
