package unnamed;

/**
 * Configuration received from the server: its domain (the DomainCategory it was requested for),
 * its sequence number and its settings.
 */
public class ConfigurationData {

    private final Object domain;

    private final long sequenceNumber;

    private final PropertyBase settings;

    public ConfigurationData(Object domain, long sequenceNumber, PropertyBase settings) {
        this.domain = domain;
        this.sequenceNumber = sequenceNumber;
        this.settings = settings;
    }
}
