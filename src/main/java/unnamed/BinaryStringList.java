/*
 * Serializes a linked list of strings, with id 0 as the count and ids 1 to n as the strings in
 * order. readFrom appends to the current contents. A null string is written with length 0 and
 * reads back as an empty string. wrap returns the list itself when it is already a
 * BinaryStringList, and a copy otherwise.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * String list implementation that implements the BinarySerializable interface
 */
public class BinaryStringList extends LinkedList<String> implements BinarySerializable
{

	public BinaryStringList()
	{
		super();
	}

	public BinaryStringList(Collection<? extends String> collection)
	{
		super(collection);
	}

	@Override
	public void readFrom(DataReader reader)
	{
		int size = reader.readInt(0);
		for (int i = 0; i < size; i++)
		{
			add(reader.readString(i + 1));
		}
	}

	@Override
	public void writeTo(DataWriter writer)
	{
		writer.write(0, size());
		int i = 0;
		for (String t : this)
		{
			i++;
			writer.write(i, t);
		}
	}

	public static BinaryStringList wrap(List<String> items)
	{
		BinaryStringList result;
		if (items instanceof BinaryStringList)
		{
			result = (BinaryStringList) items;
		}
		else
		{
			result = new BinaryStringList(items);
		}
		return result;
	}

}
