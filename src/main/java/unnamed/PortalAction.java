package unnamed;

/**
 * One action requested by the user on the web portal (get-on-demand-actions): its type name,
 * sequence number, parameters and value.
 */
public class PortalAction {

    private final String name;
    private final long id;
    private String parameters;
    private String encodedValue;

    public PortalAction(String name, long id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getEncodedValue() {
        return encodedValue;
    }

    public void setEncodedValue(String encodedValue) {
        this.encodedValue = encodedValue;
    }
}
