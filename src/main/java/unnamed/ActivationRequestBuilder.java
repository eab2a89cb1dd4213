package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * Collects optional activation settings through chained setters and turns them into a list of XML
 * elements. buildProperties adds each set value in a fixed order (acttype, actoption, the single
 * attribute, then the license property) and skips any value left null.
 */
public class ActivationRequestBuilder {
    private LicenseActivationType activationType;
    private ActivationType activationOption;
    private XmlElement attribute;
    private XmlElement licenseProperty;

    public ActivationRequestBuilder setActivationType(LicenseActivationType activationType) {
        this.activationType = activationType;
        return this;
    }

    public ActivationRequestBuilder setActivationOption(ActivationType activationOption) {
        this.activationOption = activationOption;
        return this;
    }

    /**
     * Each call replaces any earlier attribute, so only one is kept.
     */
    public ActivationRequestBuilder setAttribute(String attribute, String value){
        this.attribute = new XmlElement(attribute, value);
        return this;
    }

    public ActivationRequestBuilder setLicenseProperty(XmlElement licenseProperty) {
        this.licenseProperty = licenseProperty;
        return this;
    }

    public List<XmlElement> buildProperties(){
        // Each call builds a new list, so repeated builds do not share results.
        List<XmlElement> result = new LinkedList<XmlElement>();

        // A missing activation type is only logged; the build still returns the remaining
        // elements.
        if (this.activationType == null) {
            Logger.log(16, getClass(), "${63}");
        }
        if (activationType != null) {
            result.add(new XmlElement("acttype", activationType.getActivationId()));
        }

        if(activationOption != null) {
            result.add(new XmlElement("actoption", activationOption.getId()));
        }

        if(attribute != null) {
            result.add(attribute);
        }

        if(licenseProperty != null) {
            result.add(licenseProperty);
		}

        return result;
    }
}
