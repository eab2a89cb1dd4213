/*
 * Builds the byte form that BinaryReader parses. Each value becomes a record of id, payload length
 * and payload, appended in call order to an in-memory stream; numbers are big-endian, as
 * ByteBuffer writes them by default. A nested object is serialized into a separate writer first,
 * so its length is known before its header is written.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

/**
 * Utility class to write binary serialized data
 */
public class BinaryWriter implements DataWriter
{
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	
	/**
	 * Ids seen so far. A repeated id is logged but still written, and BinaryReader then finds only
	 * the first record with that id.
	 */
	private Set<Integer> writtenIds = new HashSet<Integer>();

	public byte[] toByteArray()
	{
		return buffer.toByteArray();
	}

	@Override
	public void write(int id, boolean value)
	{
		write(id, value ? 1 : 0);
	}

	@Override
	public void write(int id, Boolean[] values)
	{
		writeId(id);

		// Each element takes 4 bytes: -1 for null, 1 for true and 0 for false, so three values
		// give a payload of 12.
		writeInt(values.length * 4);
		for (int i = 0; i < values.length; i++)
		{
			int intValue = 0;
			if (values[i] == null)
			{
				intValue = -1;
			}
			else
			{
				intValue = values[i].booleanValue() ? 1 : 0;
			}
		    writeInt(intValue);
		}
	}

	@Override
    public void write(int id, byte[] value)
	{
		writeId(id);

		writeInt(value.length);
		writeBytes(value);
	}

	@Override
	public void write(int id, int value)
	{
		writeId(id);

		writeInt(4);
		writeInt(value);
	}

	@Override
	public void write(int id, int[] values)
	{
		writeId(id);

		writeInt(values.length * 4);
		for (int i = 0; i < values.length; i++)
		{
			writeInt(values[i]);
		}
	}

	@Override
	public void write(int id, long it)
	{
		writeId(id);

		final int longSizeBytes = 8;
		writeInt(longSizeBytes);
		writeLong(it);
	}
	
	@Override
	public void write(int id, double it)
	{
		writeId(id);

		final int longSizeBytes = 8;
		writeInt(longSizeBytes);
		writeDouble(it);
	}	

	@Override
	public void write(int id, String value)
	{
		writeId(id);
	
		byte[] valueBytes = null;
		int len = 0;
		if (value != null)
		{
			// Uses the platform default charset, as BinaryReader.readString does; null writes
			// length 0 and no bytes.
			valueBytes = value.getBytes();
			len = valueBytes.length;
		}
		writeInt(len);
		writeBytes(valueBytes);
	}

	@Override
	public void write(int id, BinarySerializable object)
	{
		// A null object leaves the nested writer empty, which gives a zero-length record that
		// readObject returns as null.
		BinaryWriter writer = new BinaryWriter();
		if (object != null)
			object.writeTo(writer);

        byte[] bytes = writer.toByteArray();
		writeInt(id);
		writeInt(bytes.length);
		writeBytes(bytes);
	}

	@Override
	public void write(int id, SourceBinder record)
	{
		write(id, RecordCodec.toRecord(record));
	}

	private void writeId(int id)
	{
		if (writtenIds.contains(id))
			Logger.log(LogZones.FLAG_ERROR, "${412}");
		writtenIds.add(id);
		
		writeInt(id);
	}
	private void writeInt(int it)
	{
		byte[] bytes = intToBytes(it);

		buffer.write(bytes, 0, bytes.length);
	}
	
	private void writeLong(long it)
	{
		byte[] bytes = longToBytes(it);

		buffer.write(bytes, 0, bytes.length);
	}
	
	private void writeDouble(double it)
	{
		byte[] bytes = doubleToBytes(it);

		buffer.write(bytes, 0, bytes.length);
	}	

	private void writeBytes(byte[] data)
	{
		if (data != null)
			buffer.write(data, 0, data.length);
	}

	private static byte[] intToBytes(int it)
	{
		// Four big-endian bytes; for example, 258 becomes 00 00 01 02.
		return ByteBuffer.allocate(4).putInt(it).array();
	}
	
	private static byte[] longToBytes(long it)
	{
		return ByteBuffer.allocate(8).putLong(it).array();
	}
	
	private static byte[] doubleToBytes(double it)
	{
		return ByteBuffer.allocate(8).putDouble(it).array();
	}
	
}
