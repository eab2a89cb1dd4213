/*
 * Serialises typed fields into the byte layout that ParsedField reads back. Each field is a 4-byte
 * id, one type byte, a 4-byte size and then size bytes of data, with ints written big-endian.
 * Calls chain, fields appear in call order, and build returns everything written so far.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RequestDataBuilder {
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * Ids written so far; a repeated id is logged, but the field is still appended.
     */
    private Set<Integer> ids = new HashSet<Integer>();

    public byte[] build() {
        return buffer.toByteArray();
    }

    public RequestDataBuilder addBoolean(int id, boolean value) {
        // Stored as an INT field of 1 or 0, which ResponseData.getBoolean reads back through
        // getInt.
        addInt(id, value ? 1 : 0);
        return this;
    }

    public RequestDataBuilder addBytes(int id, byte[] value) {
        writeHeader(id, FieldType.BYTE_ARRAY);
        writeInt(value.length);
        writeBytes(value);
        return this;
    }

    public RequestDataBuilder addInt(int id, int value) {
        writeHeader(id, FieldType.INT);
        writeInt(4);
        writeInt(value);
        return this;
    }

    public RequestDataBuilder addIntArray(int id, int[] value) {
        writeHeader(id, FieldType.INT_ARRAY);
        writeInt(value.length * 4);
        for (int i = 0; i < value.length; i++) {
            writeInt(value[i]);
        }
        return this;
    }

    public RequestDataBuilder addString(int id, String value) {
        writeHeader(id, FieldType.STRING);
        int length = 0;
        byte[] bytes = null;
        if (value != null) {
            // getBytes uses the platform default charset; a null string writes size 1 and only the
            // terminator.
            bytes = value.getBytes();
            length = bytes.length;
        }
        // The size counts the trailing zero byte: "ab" gives size 3.
        writeInt(length + 1);
        writeBytes(bytes);
        writeBytes(new byte[]{0x00});
        return this;
    }

    public RequestDataBuilder addStringArray(int id, String[] values) {
        writeHeader(id, FieldType.STRING_ARRAY);
        // The size starts at 4 for the count prefix, and null entries are left out of both the
        // size and the count. For {"ab", null, "c"}: size 4+3+2=9, count 2.
        int size = 4;
        int arrayLength = 0;
        for (String value : values) {
            if (value != null) {
                size += value.getBytes().length + 1;
                arrayLength++;
            }
        }
        writeInt(size);
        writeInt(arrayLength);
        for (String value : values) {
            if (value != null) {
                writeBytes(value.getBytes());
                writeBytes(new byte[]{0x00});
            }
        }
        return this;
    }

    public RequestDataBuilder addStringMap(int keysId, int valuesId, Map<String, String> map) {
        String[] keys = new String[map.size()];
        String[] values = new String[map.size()];
        int idx = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            keys[idx] = entry.getKey();
            // Keys and values come from one pass over entrySet, so index i in both arrays is the
            // same entry; null values become empty strings.
            values[idx] = entry.getValue() != null ? entry.getValue() : "";
            idx++;
        }
        addStringArray(keysId, keys);
        addStringArray(valuesId, values);
        return this;
    }

    private void writeHeader(int id, FieldType type) {
        // checkId writes the id before the type byte, and this order forms the id-type-size
        // header.
        checkId(id);
        buffer.write(type.getId());
    }

    private void checkId(int id) {
        if (ids.contains(id)) {
            Logger.log(LogZones.FLAG_NATIVE_ERROR, "${852}");
        }
        ids.add(id);
        writeInt(id);
    }

    private void writeInt(int value) {
        byte[] bytes = toBytes(value);
        buffer.write(bytes, 0, bytes.length);
    }

    private void writeBytes(byte[] data) {
        if (data != null) {
            buffer.write(data, 0, data.length);
        }
    }

    private static byte[] toBytes(int value) {
        return ByteBuffer.allocate(Integer.BYTES).putInt(value).array();
    }
}
