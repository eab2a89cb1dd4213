package unnamed;

import java.util.List;

/**
 * Object for storing state attributes.
 *
 */
public class StateWriter<T extends Enum<?>> {

    /**
     * Values are written under the key's ordinal. The reader must use the same enum to find them.
     */
    private BinaryWriter data = new BinaryWriter();

    /**
     * These bytes are the input for the StateReader constructor.
     */
    public byte[] toBytes() {
        return data.toByteArray();
    }

    /**
     * Writes boolean value under the given key into the state.
     *
     * @param key Key used as a lookup for writing.
     * @param value Value to write inside.
     *
     * @return <code>this</code>.
     */
    public StateWriter<T> putBoolean(T key, boolean value) {
        data.write(key.ordinal(), value);
        return this;
    }

    /**
     * Writes int value under the given key into the state.
     *
     * @param key Key used as a lookup for writing.
     * @param value Value to write inside.
     *
     * @return <code>this</code>.
     */
    public StateWriter putInt(T key, int value) {
        data.write(key.ordinal(), value);
        return this;
    }

    /**
     * Writes byte array under the given key into the state.
     *
     * @param key Key used as a lookup for writing.
     * @param value Value to write inside.
     *
     * @return <code>this</code>.
     */
    public StateWriter putBytes(T key, byte[] value) {
        data.write(key.ordinal(), value);
        return this;
    }

    /**
     * Writes long value under the given key into the state.
     *
     * @param key Key used as a lookup for writing.
     * @param value Value to write inside.
     *
     * @return <code>this</code>.
     */
    public StateWriter putLong(T key, long value) {
        data.write(key.ordinal(), value);
        return this;
    }

    /**
     * Writes string under the given key into the state.
     *
     * @param key Key used as a lookup for writing.
     * @param value Value to write inside.
     *
     * @return <code>this</code>.
     */
    public StateWriter<T> putString(T key, String value) {
        data.write(key.ordinal(), value);
        return this;
    }

    /**
     * Writes string list under the given key into the state.
     *
     * @param key Key used as a lookup for writing.
     * @param value Value to write inside.
     *
     * @return <code>this</code>.
     */
    public StateWriter putStringList(T key, List<String> value) {
        // The values are copied into a BinaryStringList, so later changes to the passed list are
        // not stored. A null list throws NullPointerException.
        BinaryStringList stringList = new BinaryStringList();
        for (String item : value)
            stringList.add(item);

        data.write(key.ordinal(), stringList);
        return this;
    }

    /**
     * Writes {@link BinarySerializable} data under the given key into the state.
     *
     * @param key Key used as a lookup for writing.
     * @param value Value to write inside.
     *
     * @return <code>this</code>.
     */
    public StateWriter putObject(T key, BinarySerializable value) {
        // StateReader.fillObject or getObject reads this back under the same key.
        data.write(key.ordinal(), value);
        return this;
    }

    /**
     * Writes the name of an enum value under the given key into the state.
     *
     * @param key Key used as a lookup for writing.
     * @param value Value to write inside.
     *
     * @return <code>this</code>.
     */
    public <E extends Enum<E>> StateWriter putEnum(T key, E value) {
        // A null enum is stored as an empty string, which StateReader.getEnum turns back into
        // null.
        String strValue = "";
        if (value != null)
            strValue = value.name();

        putString(key, strValue);
        return this;
    }

}
