package unnamed;

/**
 * The label is display text kept separate from the constant name.
 */
public enum EventType {
    UI_EVENT("UI"),
    STATISTICS_EVENT("Statistics"),
    SALES_EVENT("Sales"),
    EXCEPTION_EVENT("Exceptions");

    EventType(String name) {
        label = name;
    }

    public String getLabel() {
        return label;
    }

    private String label;
}
