package unnamed;

/**
 * A name and value property added to a native object.
 */
public class NativeProperty extends XmlElement {
    public NativeProperty(String name, String value) {
        super(name, value);
    }
}
