package unnamed;

/**
 * Reads values by integer id. contains lets a caller test for an id first, since BinaryReader's
 * reads throw when the id is missing.
 */
public interface DataReader
{

	boolean readBoolean(int id);
	int readInt(int id);

	byte[] readBytes(int id);
	
	long readLong(int id);
	double readDouble(int id);
	
	String readString(int id);

	<T extends BinarySerializable> T readObject(int id, Class<T> classType);
	<T extends SourceBinder> T readXmlObject(int id, Class<T> classType);
	
	void readInto(int id, BinarySerializable classType);

	boolean contains(int id);
	
}
