package unnamed;

import java.util.List;

/**
 * Tree-node contract for adding child properties, setting and reading attributes, and finding
 * children by name, with mutators returning a container for chaining.
 */
public interface PropertyContainer {
    PropertyContainer addProperty(Property property);

    PropertyContainer setAttribute(String name, String value);

    Property getByName(String name);

    List<Property> getAllByName(String xpath);

    String getAttribute(String name);

    List<Property> getChildren();
}
