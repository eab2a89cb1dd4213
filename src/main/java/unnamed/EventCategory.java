/*
 * Categories for analytics events, each holding a fixed label that getDescription returns.
 */
package unnamed;

public enum EventCategory {
    UI_EVENT("UI"),
    STATISTICS_EVENT("Statistics"),
    SALES_EVENT("Sales"),
    EXCEPTION_EVENT("Exceptions");

    EventCategory(String name) {
        label = name;
    }

    public String getDescription() {
        return label;
    }

    private String label;
}
