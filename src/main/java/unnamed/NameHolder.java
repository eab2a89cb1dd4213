package unnamed;

/**
 * Nothing in this class assigns name, so it stays null unless set by other means.
 */
public class NameHolder {
    private String name;

    public String getName() {
        return name;
    }
}
