package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Container of nested properties and of attributes. For an {@link XmlElement} the attributes are
 * kept in the element itself, so that they are written with its tag.
 */
public class PropertyBase implements PropertyContainer {

    private final LinkedList<Property> properties = new LinkedList<Property>();

    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    private String value = "";

    @Override
    public PropertyContainer addProperty(Property property) {
        properties.add(property);
        return this;
    }

    public PropertyContainer addProperties(List<Property> newProperties) {
        for (Property property : newProperties) {
            addProperty(property);
        }
        return this;
    }

    @Override
    public PropertyContainer setAttribute(String name, String attributeValue) {
        if (this instanceof XmlElement) {
            ((XmlElement) this).addChild(name, attributeValue);
        } else {
            attributes.put(name, attributeValue);
        }
        return this;
    }

    @Override
    public String getAttribute(String name) {
        if (this instanceof Property) {
            return ((Property) this).getAttributeValue(name);
        }
        String result = attributes.get(name);
        return result == null ? "" : result;
    }

    /**
     * The first nested property of that name; the shared empty element when there is none.
     */
    @Override
    public Property getByName(String name) {
        for (Property property : properties) {
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return XmlElement.EMPTY;
    }

    /**
     * All properties at the given path of names separated by '/'.
     */
    @Override
    public List<Property> getAllByName(String xpath) {
        List<Property> level = new LinkedList<Property>(properties);
        String[] names = xpath.split("/");
        for (int i = 0; i < names.length; i++) {
            List<Property> matches = new LinkedList<Property>();
            for (Property property : level) {
                if (property.getName().equals(names[i])) {
                    matches.add(property);
                }
            }
            if (i == names.length - 1) {
                return matches;
            }
            level = new LinkedList<Property>();
            for (Property match : matches) {
                level.addAll(match.getChildren());
            }
        }
        return level;
    }

    @Override
    public List<Property> getChildren() {
        return properties;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
