package unnamed;

/**
 * Builds the registration property of an activation request: who registers the device (name,
 * email), from where (country) and with which registration code or info. Values that are not set
 * are left out.
 */
public class ProfileBuilder {
    private String name;
    private String email;
    private String country;
    private String registrationCode;
    private String registrationInfo;

    public ProfileBuilder withName(String name) {
        this.name = name;
        return this;
    }

    public ProfileBuilder withEmail(String email) {
        this.email = email;
        return this;
    }

    public ProfileBuilder withCountry(String country) {
        this.country = country;
        return this;
    }

    public ProfileBuilder withRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
        return this;
    }

    public ProfileBuilder withRegistrationInfo(String registrationInfo) {
        this.registrationInfo = registrationInfo;
        return this;
    }

    public XmlElement build() {
        XmlElement node = new XmlElement("registration");
        addIfSet(node, "name", name);
        addIfSet(node, "email", email);
        addIfSet(node, "country", country);
        addIfSet(node, "regcode", registrationCode);
        addIfSet(node, "reginfo", registrationInfo);
        return node;
    }

    private static void addIfSet(XmlElement node, String name, String value) {
        if (value != null) {
            node.addChild(name, value);
        }
    }
}
