/*
 * Type tags for the binary record format: the id is the byte RequestDataBuilder writes and
 * ParsedField reads, paired with the Java type of the decoded data.
 */
package unnamed;

public enum FieldType {
    INT(0, Integer.class),
    LONG(1, Long.class),
    STRING(2, String.class),
    BYTE_ARRAY(3, byte[].class),
    INT_ARRAY(4, int[].class),
    LONG_ARRAY(5, long[].class),
    STRING_ARRAY(6, String[].class),
    BOOLEAN(7, Boolean.class);

    private final int id;
    private final Class javaType;

    FieldType(int id, Class clazz) {
        this.id = id;
        this.javaType = clazz;
    }

    public int getId() {
        return id;
    }

    /**
     * Scans values() in order; an unknown id yields null, which makes ParsedField.isValid false
     * and stops parsing at that field.
     */
    public static FieldType fromId(int id) {
        FieldType type = null;
        for (FieldType t : values()) {
            if (t.getId() == id) {
                type = t;
                break;
            }
        }
        return type;
    }
}
