package unnamed;

/**
 * Writes values tagged with integer ids, so a DataReader can later fetch each one by its id, in
 * any order.
 */
public interface DataWriter
{

	void write(int id, boolean returnValue);

	void write(int id, int value);

    void write(int id, byte[] value);
	
	void write(int id, long it);
	
	void write(int id, double it);
	
	void write(int id, int[] values);
	
	void write(int id, String value);

    void write(int Id, BinarySerializable value);

	void write(int id, SourceBinder record);

	void write(int id, Boolean[] values);
}
