package unnamed;

/**
 * A named node of a request: values set with withValue are written as its attributes, properties
 * and children as nested nodes.
 */
public class JsonNode extends XmlElement {

    public JsonNode(String name) {
        super(name);
    }

    public JsonNode withValue(String name, String value) {
        addChild(name, value);
        return this;
    }

    public JsonNode withProperty(String name, String value) {
        appendProperty(new XmlElement(name, value));
        return this;
    }

    public JsonNode withProperty(Property property) {
        appendProperty(property);
        return this;
    }

    public JsonNode withChild(Property child) {
        appendProperty(child);
        return this;
    }
}
