/*
 * Carries a BinarySerializable as bytes: written with BinaryWriter, read back with BinaryReader
 * into a caller-supplied object, and moved through an Intent extra. fromIntent returns null when
 * the intent or the extra is missing, and putIntoIntent creates an Intent when given null.
 */
package unnamed;

import android.content.Intent;

public final class SerializedPayload<T extends BinarySerializable>
{
	private final byte[] data;

	public SerializedPayload(byte[] array)
	{
		data = array;
	}

	public SerializedPayload(T object)
	{
		BinaryWriter writer = new BinaryWriter();
		object.writeTo(writer);
		data = writer.toByteArray();
	}

	public BinarySerializable readInto(BinarySerializable object)
	{
		BinaryReader reader = new BinaryReader(data);
		object.readFrom(reader);

		return object;
	}

	public byte[] getData()
	{
		return data;
	}

	public Intent putIntoIntent(Intent intent, String key)
	{
		if (intent == null)
			intent = new Intent();

		intent.putExtra(key, data);

		return intent;
	}

	public static SerializedPayload<?> fromIntent(Intent intent, String key)	
	{
		SerializedPayload<?> result = null;

		if (intent != null)
		{
			byte[] value = intent.getByteArrayExtra(key);
			
			if (value != null)
				result = new SerializedPayload<BinarySerializable>(value);
		}

		return result;
	}
}
