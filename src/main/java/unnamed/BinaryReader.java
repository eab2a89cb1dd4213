/*
 * Reads values written by BinaryWriter. The data is a run of records, each a 4-byte id, a 4-byte
 * payload length and the payload, with numbers big-endian. Every read finds its record with
 * findIndex, checks the length where the type has a fixed size, and reads at absolute offsets
 * without moving the buffer. Nested objects are read through a new reader over the same backing
 * array, limited to that record's payload.
 */
package unnamed;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Utility class to read binary serialized data
 */
public class BinaryReader implements DataReader
{
	/**
	 * Stays null for the no-argument constructor, so findIndex returns -1, contains is false and
	 * every read throws.
	 */
	private ByteBuffer buffer;

	public BinaryReader()
	{
	}

	public BinaryReader(byte[] data)
	{
		buffer = ByteBuffer.wrap(data);
	}

	public BinaryReader(byte[] data, int off, int len)
	{
		// The view keeps absolute offsets into data: position starts at off and limit is off plus
		// len, and findIndex scans between those two.
		buffer = ByteBuffer.wrap(data, off, len);
	}

	@Override
	public boolean readBoolean(int id)
	{
		return readInt(id) == 1;
	}

	@Override
	public int readInt(int id)
	{
		int index = findIndex(id);

		if (index == -1)
			throw new IllegalStateException("ID not found");

		// Ints must have been written with length 4, and the value sits 8 bytes past the record
		// start.
		int len = buffer.getInt(index + 4);
		if (len != 4)
			throw new IllegalStateException("Wrong size.");

		int result = buffer.getInt(index + 8);

		return result;
	}

	@Override
	public byte[] readBytes(int id)
	{
		int index = findIndex(id);

		if (index == -1)
			throw new IllegalStateException("ID not found");

		int len = buffer.getInt(index + 4);
		final byte[] bytes = new byte[len];

		// The position is restored because findIndex starts its scan there; a moved position would
		// hide earlier records.
		int oldPosition = buffer.position();
		((Buffer) buffer).position(index + 8);
		buffer.get(bytes);
		((Buffer) buffer).position(oldPosition);

		return bytes;
	}

	@Override
	public long readLong(int id)
	{
		int index = findIndex(id);

		if (index == -1)
			throw new IllegalStateException("ID not found");

		int len = buffer.getInt(index + 4);
		if (len != 8)
			throw new IllegalStateException("Wrong size.");

		return buffer.getLong(index + 8);
	}

	@Override
	public double readDouble(int id)
	{
		int index = findIndex(id);

		if (index == -1)
			throw new IllegalStateException("ID not found");

		int len = buffer.getInt(index + 4);
		if (len != 8)
			throw new IllegalArgumentException("Wrong size.");

		return buffer.getDouble(index + 8);
	}

	@Override
	public String readString(int id)
	{
		int index = findIndex(id);

		if (index == -1)
			throw new IllegalStateException("ID not found");

		int len = buffer.getInt(index + 4);

		return new String(buffer.array(), index + 8, len);
	}

	@Override
	public <T extends BinarySerializable> T readObject(int id, Class<T> classType)
	{
		int index = findIndex(id);

		if (index == -1)
			throw new IllegalStateException("ID not found");

		int len = buffer.getInt(index + 4);

		BinarySerializable result = null;

		// BinaryWriter writes a null object as length zero, so a zero length yields null and no
		// instance is created.
		if (len > 0)
		{
			BinaryReader reader = new BinaryReader(buffer.array(), index + 8, len);
			try
			{
				// If newInstance or readFrom throws, the failure is logged and rethrown so no null
				// or partly filled instance is returned.
				result = classType.newInstance();

				result.readFrom(reader);
			}
			catch (Exception ex)
			{
				Log.e("BinaryReader", "new instance failed", ex);
				throw new IllegalStateException("Object read failed.", ex);
			}
		}

		return (T) result;
	}

	@Override
	public void readInto(int id, BinarySerializable structure)
	{
		int index = findIndex(id);

		if (index == -1)
			throw new IllegalStateException("ID not found");

		int len = buffer.getInt(index + 4);

		if (len > 0)
		{
			BinaryReader reader = new BinaryReader(buffer.array(), index + 8, len);
			structure.readFrom(reader);
		}
	}

	public BinaryReader readSubReader(int id)
	{
		BinaryReader result = null;

		int index = findIndex(id);
		if (index == -1)
			throw new IllegalStateException("ID not found");

		int len = buffer.getInt(index + 4);

		if (len > 0)
		{
			result = new BinaryReader(buffer.array(), index + 8, len);
		}

		return result;
	}

	@Override
	public <T extends SourceBinder> T readXmlObject(int id, Class<T> classType)
	{
		String recordString = readString(id);

		SourceBinder record = null;
		if (recordString != null)
			record = RecordCodec.parseRecord(classType, recordString);

		return (T) record;
	}

	public int findIndex(int id)
	{
		if (buffer != null)
		{
			int position = buffer.position();

			while (position < buffer.limit())
			{
				final int cmdId = buffer.getInt(position);
				if (cmdId == id)
					return position;

				final int cmdSize = buffer.getInt(position + 4);
				// Steps past the 8-byte header and the payload: an int record at 0 with length 4
				// moves the scan to 12. The scan stops at the first record whose id matches.
				position += cmdSize + 8;
			}
		}

		return -1;
	}

	@Override
	public boolean contains(int id)
	{
		int index = findIndex(id);

		return index != -1;
	}
}
