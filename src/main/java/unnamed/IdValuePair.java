/*
 * Pairs a string resource id with a value. toString returns the resource string, so text built
 * from toString, as TextButtonItem does, shows the label.
 */
package unnamed;

import java.util.List;

/**
 * Pair of an ID from resources and a corresponding value.
 */
public class IdValuePair<T>
{
	final int resourceId;
	final T value;

	public IdValuePair(int resourceId, T value)
	{
		this.resourceId = resourceId;
		this.value = value;
	}

	public int getResourceId()
	{
		return resourceId;
	}

	public T getValue()
	{
		return value;
	}

	@Override
	public String toString()
	{
		return ResourceText.getString(resourceId);
	}

	@Override
	public boolean equals(Object o)
	{
		boolean result = false;
		if (o instanceof IdValuePair) {
			IdValuePair otherItem = (IdValuePair) o;
			// Two pairs are equal only if both the resource id and the value are equal.
			if (this.resourceId == otherItem.resourceId && this.value.equals(otherItem.value)) {
				result = true;
			} else {
				result = false;
			}
		}				
		return result;
	}

	/**
	 * Returns the first item whose value equals object, or null when none matches.
	 */
	public static <T> IdValuePair<T> findByValue(List<? extends IdValuePair<T>> items, T object)
	{
		IdValuePair result = null;
		for (IdValuePair<T> item : items) {
			if (item.getValue().equals(object)) {
				result = item;
				break;
			}
		}
		return result;
	}
}
