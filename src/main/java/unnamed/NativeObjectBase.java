package unnamed;

import java.util.List;

/**
 * Base of the objects that the native engine knows by a handle (ECP commands, error responses).
 * The handle is 0 when the engine created nothing. Nested properties are kept on the Java side.
 */
public abstract class NativeObjectBase extends PropertyBase {
    private int handle;

    protected NativeObjectBase() {
    }

    protected NativeObjectBase(int handle) {
        this.handle = handle;
    }

    protected int getHandle() {
        return handle;
    }

    protected void setHandle(int handle) {
        this.handle = handle;
    }

    /**
     * @return the engine handle; 0 when the object has none.
     */
    public int getStatus() {
        return handle;
    }

    @Override
    public NativeObjectBase addProperty(Property property) {
        super.addProperty(property);
        return this;
    }

    public NativeObjectBase addProperty(String key, String value) {
        return addProperty(new NativeProperty(key, value));
    }

    /**
     * @return the first property added by key and value under that name, or null.
     */
    public Property getProperty(String key) {
        for (Property property : getChildren()) {
            if (property instanceof NativeProperty && property.getName().equals(key)) {
                return property;
            }
        }
        return null;
    }

    /**
     * @return the first nested property of that name, or an empty one.
     */
    public Property getParameter(String name) {
        return getByName(name);
    }

    protected void close() {
        handle = 0;
    }

    /**
     * Writes the nested properties as XML elements.
     */
    protected String childrenXml() {
        StringBuilder builder = new StringBuilder();
        List<Property> children = getChildren();
        for (Property property : children) {
            builder.append(property.toXml());
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Property property : getChildren()) {
            builder.append("\t\t").append(property.getName()).append(" = ").append(property.getValue()).append('\n');
        }
        return builder.toString();
    }
}
