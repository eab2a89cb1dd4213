/*
 * Serializes a linked list of infiltration records through a keyed reader and writer: key 0 holds
 * the element count and the records follow under keys 1 to n, in iteration order.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Serializable list of infiltration items
 */
public class InfiltrationList extends LinkedList<InfiltrationRecord>
        implements BinarySerializable {

    @Override
    public void readFrom(DataReader reader) {
        int listSize = reader.readInt(0);

        for (int i = 0; i < listSize; i++) {
            add(reader.readObject(i + 1, InfiltrationRecord.class));
        }
    }

    @Override
    public void writeTo(DataWriter writer) {
        writer.write(0, size());

        int count = 0;
        InfiltrationRecord record;
        Iterator<InfiltrationRecord> it = iterator();
        while (it.hasNext()) {
            record = it.next();
            // Pre-increment gives the first record key 1, which matches the i + 1 used in
            // readFrom.
            writer.write(++count, record);
        }
    }
}
