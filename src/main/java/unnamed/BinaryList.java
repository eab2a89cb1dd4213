/*
 * Serializes a linked list of BinarySerializable elements as records: id 0 holds the element
 * count, and ids 1 to n hold the elements in iteration order, each as a nested object.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Generic list implementation that implements the BinarySerializable interface
 */
public class BinaryList<T extends BinarySerializable> extends LinkedList<T> implements BinarySerializable {
    /**
     * Needed when reading, because readObject creates each element from this class.
     */
    private final Class<T> elementClass;

    public BinaryList(Class<T> classType) {
        super();
        this.elementClass = classType;
    }

    public BinaryList(Class<T> classType, Collection<? extends T> collection) {
        super(collection);
        this.elementClass = classType;
    }

    @Override
    public void readFrom(DataReader reader) {
        // Appends to any elements already present instead of clearing first; an element written as
        // null reads back as null.
        int size = reader.readInt(0);
        for (int i = 0; i < size; i++) {
            add(reader.readObject(i + 1, elementClass));
        }
    }

    @Override
    public void writeTo(DataWriter writer) {
        writer.write(0, size());
        int i = 0;
        for (T t : this) {
            i++;
            writer.write(i, t);
        }
    }

    /**
     * An existing BinaryList is returned as is and keeps its own element class; any other list is
     * copied.
     */
    public static <T extends BinarySerializable> BinaryList<T> wrap(List<T> items, Class<T> classType) {
        BinaryList<T> result;
        if (items instanceof BinaryList) {
            result = (BinaryList<T>) items;
        } else {
            result = new BinaryList<>(classType, items);
        }
        return result;
    }

}
