/*
 * Form field kinds, each tied to a string identical to its constant name, with a lookup from that
 * string.
 */
package unnamed;

public enum FormFieldType {

    UNKNOWN("UNKNOWN"),
    FNAME("FNAME"),
    LNAME("LNAME"),
    COMPANY_NAME("COMPANY_NAME"),
    PNUMB("PNUMB"),
    EMAIL("EMAIL"),
    CONFIRM_EMAIL("CONFIRM_EMAIL"),
    ADDRESS1("ADDRESS1"),
    ADDRESS2("ADDRESS2"),
    CITY("CITY"),
    ZIP("ZIP"),
    COUNTRY("COUNTRY"),
    STATE("STATE"),
    CONFIRM_EMAIL_NEWS("CONFIRM_EMAIL_NEWS"),
    NOTE("NOTE"),
    CONFIRM_LICENSE_CHANGES_EMAIL_NOTIFICATIONS("CONFIRM_LICENSE_CHANGES_EMAIL_NOTIFICATIONS");

    private final String value;

    private FormFieldType(String value) {
        this.value = value;
    }

    /**
     * Scans all constants and returns the one whose string equals the input; null or unknown input
     * gives UNKNOWN, so "ZIP" gives ZIP and "zip" gives UNKNOWN.
     */
    public static FormFieldType fromValue(String value) {
        FormFieldType result = UNKNOWN;

        for (FormFieldType type : FormFieldType.values()) {
            if (type.value.equals(value)) {
                result = type;
            }
        }
        return result;
    }
}
