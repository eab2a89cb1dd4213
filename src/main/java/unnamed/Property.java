package unnamed;

import java.util.List;

/**
 * Generic property, can be attribute (i.e. name-value pair) and/or contain other properties
 */
public interface Property extends PropertyContainer {
    /**
     * A node that has a name and a value and may contain attributes and child properties.
     */
    String getName();

    String getAttributeValue(String name);

    String getValue();

    Property getParent();

    List<Property> copyChildren();

    boolean hasChildren();

    String toXml();
}
