/*
 * Builds the "activation" request. The nested builder fills one command with a property list,
 * optional registration and application properties, and a seat association. The request code then
 * calls addCommandDetails to copy those properties into the native command, and
 * addCommandResources to turn the reply into the result. The request always reports version "2.0"
 * and the DO_NOT_RETRY policy.
 */
package unnamed;

import java.util.List;

public class ActivationCommand extends EcpRequest<LicenseInfo3> implements ActivationErrorsTable.ActivationErrorsListener {

    private List<XmlElement> properties;
    private XmlElement applicationProperty;
    private XmlElement registrationProperty;
    private SeatRequest association;
    private ActivationType activationOption;
    private String protocolVersion = "2.0";

    /**
     * Properties are written in a fixed order: the list first, then the registration property,
     * then the application property. Any part left null is skipped, so a command built with none
     * of them adds nothing.
     */
    @Override
    public void addCommandDetails(NativeCommand ecpCommand) {
        if (properties != null) {
            for (XmlElement property : properties) {
                ecpCommand.withProperty(property);
            }
        }

        if (registrationProperty != null) {
            ecpCommand.withProperty(registrationProperty);
        }

        if (applicationProperty != null) {
            ecpCommand.withProperty(applicationProperty);
        }
    }

    /**
     * The result is the activation state parsed from the response command.
     */
    @Override
    protected void addCommandResources(NativeCommand ecpCommand, EcpContainer ecpResourcesContainer) {
        setResult(new EcpResult<LicenseInfo3>(LicenseUtils.parseActivationState(ecpCommand)));
    }

    public void setRegistrationProperty(XmlElement registrationAttributesProperty) {
        registrationProperty = registrationAttributesProperty;
    }

    @Override
    public String getCommandName() {
        return "activation";
    }

    @Override
    public String getVersion() {
        return protocolVersion;
    }

    @Override
    public EcpRequest.RetryPolicy getRetryPolicy() {
        return EcpRequest.RetryPolicy.DO_NOT_RETRY;
    }

    public ActivationType getActivationOption() {
        return activationOption;
    }

    /**
     * Returns null when the builder got no association. That case is logged first but not
     * rejected.
     */
    public SeatRequest getAssociation() {
        if (association == null){
            Logger.log(16, ActivationCommand.class, new Object[]{"${78}"});
        }
        return association;
    }

    public static class ActivationCommandBuilder {

        private ActivationCommand command = new ActivationCommand();

        /**
         * The list is kept by reference and also scanned. Every element named "actoption" sets
         * activationOption through ActivationType.valueOf, so with duplicates the last one wins. A
         * value matching no constant makes valueOf throw IllegalArgumentException.
         */
        public ActivationCommandBuilder withProperties(List<XmlElement> activationProperties) {
            command.properties = activationProperties;

            if (activationProperties != null) {
                for (XmlElement property : activationProperties) {
                    if (property.getName().equals("actoption")) {
                        command.activationOption = ActivationType.valueOf(property.getValue());
                    }
                }
            }

            return this;
        }

        public ActivationCommandBuilder withApplicationProperty(XmlElement applicationProperty) {
            command.applicationProperty = applicationProperty;
            return this;
        }

        public ActivationCommandBuilder withRegistrationProperty(XmlElement registrationAttributesProperty) {
            command.registrationProperty = registrationAttributesProperty;
            return this;
        }

        public ActivationCommandBuilder withAssociation(SeatRequest associationData) {
            command.association = associationData;
            return this;
        }

        /**
         * A missing property list is only logged, and the command is still returned. The builder
         * holds a single instance, so with* calls made after build change the command already
         * handed out.
         */
        public ActivationCommand build() {
            if (command.properties == null) {
                Logger.log(16, getClass(), new Object[]{"${77}"});
            }

            return command;
        }
    }
}
