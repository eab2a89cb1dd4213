package unnamed;

/**
 * The package name of an application, as the started-application event carries it.
 */
public class NameHolder {
    private String name;

    public NameHolder() {
    }

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
