/*
 * Gives every item of a BaseListView the same primary and secondary row layout and the same item
 * binder, plus one list-wide selectable switch. With the two-argument constructor both layouts are
 * equal, so rows never show a detail view.
 */
package unnamed;

public class DataListView<T> extends BaseListView<T>
{
	private boolean selectable = true;

	private ItemListCallback<T> dataAdapter;

	protected int primaryLayoutId;

	protected int secondaryLayoutId;

	public DataListView(int primaryLayoutId2, int secondaryLayoutId2, ItemListCallback<T> dataAdapter2)
	{
		super();
		dataAdapter = dataAdapter2;
		primaryLayoutId = primaryLayoutId2;
		secondaryLayoutId = secondaryLayoutId2;
	}

	public DataListView(int primaryLayoutId2, ItemListCallback<T> dataAdapter2)
	{
		this(primaryLayoutId2, primaryLayoutId2, dataAdapter2);
	}

	@Override
	public ItemListCallback<T> getEntityBinder()
	{
		return dataAdapter;
	}

	@Override
	protected int getPrimaryLayoutId(T item)
	{
		return primaryLayoutId;
	}

	@Override
	protected int getSecondaryLayoutId(T item)
	{
		return secondaryLayoutId;
	}

	protected void setDataAdapter(ItemListCallback<T> dataAdapter2)
	{
		dataAdapter = dataAdapter2;
	}

	public void setSelectable(boolean selectable2)
	{
		selectable = selectable2;
	}

	/**
	 * Rows read this when inflating views to decide on click listeners, so changing it later
	 * leaves existing views wired as before.
	 */
	@Override
	protected boolean isSelectable(T item)
	{
		return selectable;
	}

	public boolean isSelectionEnabled()
	{
		return selectable;
	}
}
