/*
 * Decodes typed fields from a binary response laid out as ParsedField expects. The field list is
 * parsed on the first lookup and cached until setData replaces the bytes. Each getter looks up the
 * first field with the given id and returns the caller's default when the buffer is missing, the
 * id is absent, or the stored type differs from the one asked for.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public class ResponseData {
    private List<ParsedField> fields;
    /**
     * Used only to identify the command in the log when a value is read before any bytes were set.
     */
    private int commandId;
    private ByteBuffer buffer;

    public ResponseData() {
    }

    public ResponseData(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes);
    }

    public void setData(byte[] bytes) {
        if (bytes != null) {
            buffer = ByteBuffer.wrap(bytes);
            fields = null;
        } else {
            Logger.log(LogZones.FLAG_NATIVE_ERROR, ResponseData.class, "${850}");
        }
    }

    public boolean getBoolean(int id, boolean defaultValue) {
        // Reads an INT field, not a BOOLEAN one, and only 1 counts as true: a stored 2 gives
        // false, and the default is mapped to 1 or 0 first.
        return getInt(id, defaultValue ? 1 : 0) == 1;
    }

    public byte[] getBytes2(int id) {

        return (byte[]) getValue(id, FieldType.BYTE_ARRAY, new byte[0]);
    }

    public int getInt(int id, int defaultValue) {
        return (int) getValue(id, FieldType.INT, defaultValue);
    }

    public int[] getIntArray(int id) {
        return (int[]) getValue(id, FieldType.INT_ARRAY, new int[0]);
    }

    public long getLong(int id, long defaultValue) {
        return (long) getValue(id, FieldType.LONG, defaultValue);
    }

    public String getStringValue(int id) {
        return getString(id, "");
    }

    public String getString(int id, String defaultValue) {
        return (String) getValue(id, FieldType.STRING, defaultValue);
    }

    public String[] getStringArray(int id) {
        return (String[]) getValue(id, FieldType.STRING_ARRAY, new String[0]);
    }

    public boolean hasField(int id) {
        return findField(id) != null;
    }

    private Object getValue(int id, FieldType requestedType, Object defaultValue) {
        boolean trueValue = true;
        Object value = defaultValue;
        if (buffer == null) {
            Logger.log(LogZones.FLAG_NATIVE_ERROR, ResponseData.class, "${851}", commandId);
        } else {
            ParsedField field = findField(id);
            if (field != null && field.isValid() && field.getType() == requestedType) {
                switch (field.getType()) {
                    case BOOLEAN:
                        value = buffer.getInt(field.getDataOffset()) == 1 ? trueValue : false;
                        break;
                    case INT:
                        value = buffer.getInt(field.getDataOffset());
                        break;
                    case LONG:
                        value = buffer.getLong(field.getDataOffset());
                        break;
                    case STRING:
                        // The size includes the trailing zero, so size - 1 bytes are decoded with
                        // the platform default charset; reading buffer.array() needs an
                        // array-backed buffer, which ByteBuffer.wrap provides.
                        value = new String(buffer.array(), field.getDataOffset(), field.getSize() - 1);
                        break;
                    case BYTE_ARRAY:
                        value = readBytes(field);
                        break;
                    case INT_ARRAY:
                        value = readIntArray(field);
                        break;
                    case LONG_ARRAY:
                        value = readLongArray(field);
                        break;
                    case STRING_ARRAY:
                        value = readStringArray(field);
                        break;
                    default:
                        break;
                }
            }
        }
        return value;
    }

    private byte[] readBytes(ParsedField field) {
        // mark and reset restore the position that parseAll starts from, because get(byte[])
        // advances it.
        byte[] result = new byte[field.getSize()];
        ((Buffer) buffer).mark();
        ((Buffer) buffer).position(field.getDataOffset());
        buffer.get(result);
        ((Buffer) buffer).reset();
        return result;
    }

    private int[] readIntArray(ParsedField field) {
        // Integer division drops any trailing bytes: size 10 gives two ints.
        int length = field.getSize() / 4;
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            result[i] = buffer.getInt(field.getDataOffset() + i * 4);
        }
        return result;
    }

    private long[] readLongArray(ParsedField field) {
        int length = field.getSize() / 8;
        long[] result = new long[length];
        for (int i = 0; i < length; i++) {
            result[i] = buffer.getLong(field.getDataOffset() + i * 8);
        }
        return result;
    }

    private String[] readStringArray(ParsedField field) {
        int size = field.getSize();
        if (size < 4) {
            return new String[0];
        }
        int arrayLength = buffer.getInt(field.getDataOffset());
        // Each string needs at least its terminator byte, so a count below zero or above size - 4
        // yields an empty array instead of reading past the field.
        if (arrayLength < 0 || arrayLength > size - 4) {
            return new String[0];
        }
        String[] result = new String[arrayLength];
        int offset = field.getDataOffset() + 4;
        for (int i = 0; i < arrayLength; i++) {
            // The limit is the end of the field, so a missing terminator stops the last string
            // there instead of running into the next field.
            result[i] = readString(offset, (field.getDataOffset() + size));
            // Steps past the string by re-encoding it with getBytes, plus one for the zero byte.
            offset += result[i].getBytes().length + 1;
        }
        return result;
    }

    // Reads a zero-terminated string that ends no later than limit.
    private String readString(int startOffset, int limit) {
        int offset;
        // The loop has an empty body; it only advances offset to the first zero byte or to limit.
        for (offset = startOffset; offset < limit && buffer.get(offset) != 0; offset++) {
        }
        return new String(buffer.array(), startOffset, offset - startOffset);
    }

    private ParsedField findField(int id) {
        ParsedField resultField = null;
        if (getFields() != null) {
            for (ParsedField binaryField : getFields()) {
                // The first field with the id wins; later duplicates are never returned.
                if (binaryField.getId() == id) {
                    resultField = binaryField;
                    break;
                }
            }
        }
        return resultField;
    }

    private List<ParsedField> getFields() {
        if (fields == null && buffer != null) {
            fields = ParsedField.parseAll(buffer);
        }
        return fields;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }
}
