/*
 * Sends a get-configuration command with no retries. The command carries the sequence number and
 * the domain and category of the requested section. The configuration element of the response is
 * parsed into a PropertyBase of XmlElements, each keyed by its setting id. The result is wrapped
 * together with the domain and the sequence number from the response.
 */
package unnamed;

/**
 * Builds the get-configuration ECP command and parses the returned configuration.
 */
public class GetConfigurationRequest extends EcpRequest<ConfigurationData> {

	private final DomainCategory configDomain;
	private final String sequenceText;

	/**
	 * Creates a request for the given domain category tuple.
	 */
	public GetConfigurationRequest(ResultListener<ConfigurationData> rxEvent, DomainCategory configDomain,
			long sequenceId) {
		super(rxEvent);
		this.configDomain = configDomain;
		sequenceText = String.valueOf(sequenceId);
	}

	@Override
	protected String getCommandName() {
		return "get-configuration";
	}

	@Override
	public RetryPolicy getRetryPolicy() {
		return RetryPolicy.DO_NOT_RETRY;
	}

	@Override
	public void addCommandDetails(NativeCommand ecpCommand) {
		ecpCommand.withProperty("seqnum", sequenceText)
				.withProperty(new JsonNode("section")
						.withProperty("domain", configDomain.getDomain().getDomain())
						.withProperty("content", configDomain.getCategoryName()));
	}

	@Override
	protected void addCommandResources(NativeCommand ecpCommand, EcpContainer ecpCResourcesContainer) {
		// seqNum stays 0 when the configuration element has a blank name, or its seqnum attribute
		// cannot be parsed, or its value is 0. In each of these cases the settings are skipped,
		// and an empty configuration with sequence 0 is returned.
		long seqNum = 0;
		PropertyBase configuration = new PropertyBase();
		Property configurationSection = ecpCommand.getParameter("configuration");

		if (!StringUtils.isBlank(configurationSection.getName())) {
			try {
				seqNum = Long.valueOf(configurationSection.getAttributeValue("seqnum"));
			} catch (Exception e) {
				// ignore
			}
			if (seqNum != 0) {
				Property settingsSection = configurationSection.getByName("settings");

				for (Property sourceProperty : settingsSection.getChildren()) {
					String configurationId = sourceProperty.getAttributeValue("id");

					XmlElement property;
					// A setting with children keeps them as nested properties under an empty
					// value; a leaf setting uses its own text as the value.
					if (!sourceProperty.getChildren().isEmpty()) {
						property = new XmlElement(configurationId, "");
						property.addProperties(sourceProperty.getChildren());
					} else {
						property = new XmlElement(configurationId, sourceProperty.getValue());
					}
					configuration.addProperty(property);
				}
			}
		}

		ConfigurationData result = new ConfigurationData(configDomain, seqNum, configuration);
		setResult(new EcpResult<>(result));
	}
}
