/*
 * Contract for types that write their fields by id and read them back.
 */
package unnamed;

public interface BinarySerializable {

    void readFrom(DataReader reader);
    void writeTo(DataWriter writer);
}
