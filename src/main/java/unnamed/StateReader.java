package unnamed;

import java.util.LinkedList;

/**
 * Object for reading attributes from a binary data.
 * It loads the data prepared by StateWriter.
 * A client should load data according to StateWriter that created them.
 * That is, the key will be the same
 */
public class StateReader<T extends Enum<?>> {
    /**
     * Keys are stored by enum ordinal. Reordering or inserting constants makes previously saved
     * data load under the wrong keys.
     */
    private BinaryReader bundle = null;

    public StateReader(byte[] data) {
        bundle = new BinaryReader(data);
    }

    /**
     *
     * @param key key
     * @return stored boolean value, false if the value is not stored
     */
    public boolean hasValue(T key) {
        // This returns the stored boolean, not whether a value exists. Use contains to test
        // presence.
        if (contains(key))
            return bundle.readBoolean(key.ordinal());

        return false;
    }

    /**
     * The stored boolean, false if the value is not stored.
     */
    public boolean getBoolean(T key) {
        return hasValue(key);
    }

    /**
     *
     * @param key key
     * @return stored int value or 0 if no value is stored
     */
    public int getInt(T key) {
        // An absent key and a stored 0 both return 0.
        if (contains(key))
            return bundle.readInt(key.ordinal());

        return 0;
    }

    /**
     *
     * @param key key
     * @return byte array data, if no data was stored, null is returned.
     */
    public byte[] getBytes(T key) {
        if (contains(key))
            return bundle.readBytes(key.ordinal());

        return null;
    }

    /**
     *
     * @param key key
     * @return long value, 0 if no value is stored
     */
    public long getLong(T key) {
        if (contains(key))
            return bundle.readLong(key.ordinal());

        return 0;
    }

    /**
     *
     * @param key key
     * @return string value, null if no value is stored
     */
    public String getString(T key) {
        if (contains(key))
            return bundle.readString(key.ordinal());

        return null;
    }

    /**
     *
     * @param key key
     * @return String list, it is never null if no value is stored for the key it is empty list
     */
    public LinkedList<String> getStringList(T key) {
        if (contains(key))
            return bundle.readObject(key.ordinal(), BinaryStringList.class);

        return new LinkedList<String>();
    }

    /**
     *
     * @param key key
     * @param cls class binding the object's value.
     * @param <C> type of result class
     * @return object value or null, if no object is stored.
     */
    public <C extends BinarySerializable> C getObject(T key, Class<C> cls) {
        if (contains(key))
            return bundle.readObject(key.ordinal(), cls);

        return null;
    }

    /**
     * Fills the provided object with data stored for the given key.
     *
     * @param key Key with which the data was store.
     * @param cls object to fill.
     * @param <C> type of the object
     *
     * @return the given object
     */
    public <C extends BinarySerializable> C fillObject(T key, C cls) {
        // When the key is absent, the object is returned untouched, so whatever defaults it was
        // created with are kept.
        if (contains(key)) {
            bundle.readInto(key.ordinal(), cls);
        }

        return cls;
    }

    /**
     *
     * @param key key
     * @return true if there is a value associated with a given key
     */
    public boolean contains(T key) {
        // A negative index means the ordinal was never written.
        return bundle.findIndex(key.ordinal()) > -1;
    }

    /**
     *
     * @param key key
     * @param cls class of enum
     * @param <E> class of enumeration
     * @return instance of enum, if there is no enum stored then null is returned
     */
    public <E extends Enum<E>> E getEnum(T key, Class<E> cls) {
        String strValue = getString(key);
        Enum value = null;

        // A blank string, which putEnum writes for null, yields null. A stored name with no
        // matching constant throws IllegalArgumentException.
        if (!StringUtils.isBlank(strValue))
            value = Enum.valueOf(cls, strValue);

        return (E) value;
    }

}
