/*
 * Text resource that counts as loaded once a value is set, and unloading restores the empty
 * string.
 */
package unnamed;

/**
 * String resource.
 */
public class StringResource extends ResourceRegistry.Resource {
    private String value = "";

    public StringResource(ResourceRegistry owner, String tag) {
        super(owner, tag);
    }

    public StringResource(ResourceRegistry owner, String tag, AvailabilityType availabilityType) {
        super(owner, tag, availabilityType);
    }

    public void setValue(final String value) {
        // Setting a value marks the resource loaded, even when the value is empty.
        this.value = value;
        load();
    }

    public String getValue() {
        return value;
    }

    @Override
    protected void unload() {
        super.unload();
        value = "";
    }
}
