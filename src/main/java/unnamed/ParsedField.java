/*
 * Reads one field header at an absolute offset, leaving the buffer position untouched, and records
 * where the field's data starts. parseAll walks consecutive fields starting from the buffer's
 * position and stops at the first field whose header or data would run past the limit, whose type
 * tag is unknown or whose size is negative.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * One field of a binary record: int id, byte type, int size, followed by size bytes of data.
 */
public class ParsedField {
    private ByteBuffer buffer;
    private int offset;
    /**
     * The value -1 marks a part that was not read because it would pass the buffer limit; isValid
     * needs all four parts set.
     */
    private int id = -1;
    private FieldType type = null;
    private int size = -1;
    private int dataOffset = -1;

    private ParsedField() {
    }

    public static ParsedField parse(ByteBuffer buffer, int offset) {
        ParsedField result = new ParsedField();
        result.buffer = buffer;
        result.offset = offset;
        result.readHeader();
        return result;
    }

    public static List<ParsedField> parseAll(ByteBuffer buffer) {
        List<ParsedField> fields = new ArrayList<>();
        int offset = buffer.position();
        while (offset < buffer.limit()) {
            ParsedField field = ParsedField.parse(buffer, offset);
            if (field.isValid()) {
                // The next header starts right after this field's data: a field at offset 0 with
                // size 4 has its data at 9, so the next field is read at 13.
                offset = field.getDataOffset() + field.getSize();
                fields.add(field);
            } else {
                break;
            }
        }
        return fields;
    }

    public boolean isValid() {
        return id > -1 && type != null && size > -1 && dataOffset > -1;
    }

    public int getId() {
        return id;
    }

    public FieldType getType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    public int getDataOffset() {
        return dataOffset;
    }

    private void readHeader() {
        readId();
        readType();
        readSize();
        readDataOffset();
    }

    private void readId() {
        if (isInBounds(offset, Integer.BYTES)) {
            id = buffer.getInt(offset);
        }
    }

    private void readType() {
        final int typeOffset = offset + Integer.BYTES;
        if (isInBounds(typeOffset, Byte.BYTES)) {
            type = FieldType.fromId(buffer.get(typeOffset));
        }
    }

    private void readSize() {
        final int sizeOffset = offset + Integer.BYTES + Byte.BYTES;
        if (isInBounds(sizeOffset, Integer.BYTES)) {
            size = buffer.getInt(sizeOffset);
        }
    }

    /**
     * Needs size from readSize, so the header reads must stay in this order; the data offset is
     * set only when all size bytes fit before the limit.
     */
    private void readDataOffset() {
        final int dataOffsetPos = offset + Integer.BYTES + Byte.BYTES + Integer.BYTES;
        if (isInBounds(dataOffsetPos, size)) {
            dataOffset = dataOffsetPos;
        }
    }

    private boolean isInBounds(int fieldOffset, int dataSize) {
        // Adds as long so that a huge size cannot overflow int and appear to be in bounds.
        return buffer != null && ((long) fieldOffset + dataSize) <= buffer.limit();
    }
}
