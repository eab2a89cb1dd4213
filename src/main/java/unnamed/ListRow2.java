/*
 * Represents one list item in a BaseListView layout as a lazily inflated primary view, an optional
 * secondary view and a separator placed right after it. refresh attaches the row once, inserting
 * view and separator into the parent's LinearLayout, binding the item and applying any selection
 * set earlier; later selection changes swap primary and secondary views in place at the same child
 * index. Each inflated row view is tagged with the row so the parent's click handlers and
 * getItemFromView can find it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class ListRow2<T> implements ItemRow<T>
{
	public interface RowListener
	{
		void onRowAdded(ListRow2<?> listRow2);
	}

	protected View primaryView;

	protected View secondaryView;

	protected View separatorView;

	protected RowListener listener;

	/**
	 * When set, refresh inserts this row just after the linked row's separator.
	 */
	private ListRow2<?> linkedRow;

	protected boolean selected = false;

	protected int visibility = View.VISIBLE;

	protected boolean detailShown = false;

	/**
	 * Whether selection shows the secondary view; kept so addToLayout can apply a selection made
	 * before attachment.
	 */
	protected boolean useDetailLayout = false;

	/**
	 * Set by addToLayout; until then view swaps and visibility changes only update stored state.
	 */
	protected boolean attached = false;

	protected int primaryLayoutId, secondaryLayoutId, separatorLayoutId;

	protected BaseListView<T> parent;

	protected T item;

	private boolean addFirstItem;

	public ListRow2(BaseListView<T> parent2, int primaryLayoutId2, int secondaryLayoutId2, int separatorLayoutId2, T item2, boolean addFirstItem2)
	{
		primaryLayoutId = primaryLayoutId2;
		secondaryLayoutId = secondaryLayoutId2;
		separatorLayoutId = separatorLayoutId2;
		parent = parent2;
		item = item2;
		addFirstItem = addFirstItem2;
	}

	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * Before attachment only the flags are stored, applied later by addToLayout; after it the
	 * shown view is rebound and passed to the parent's selection listener.
	 */
	public void setSelected(boolean select, boolean useDetailLayout)
	{
		selected = select;
		this.useDetailLayout = useDetailLayout;

		if (isAttached())
		{
			View view = applySelection(select, useDetailLayout);

			if (view != null)
			{
				parent.bindEntity(item, view, ListAdapterKit.SwipeDirection.EntityToView);
				parent.notifyItemClicked(item, view);
			}
		}
	}

	/**
	 * Returns the view now shown: the secondary view when selecting with the detail layout, the
	 * primary after deselecting, otherwise the current view.
	 */
	private View applySelection(boolean select, boolean useDetailLayout2)
	{
		View view = getCurrentView();

		if (select)
		{
			if (primaryView != null)
			{
				primaryView.setSelected(true);
			}

			if (useDetailLayout2)
			{
				view = showSecondaryView();
			}

			if (secondaryView != null)
			{
				secondaryView.setSelected(true);
			}
		}
		else
		{
			if (primaryView != null)
			{
				primaryView.setSelected(false);
			}

			if (secondaryView != null)
			{
				secondaryView.setSelected(false);
			}

			view = showPrimaryView();
		}

		selected = select;
		useDetailLayout = useDetailLayout2;
		return view;
	}

	/**
	 * The child index is read before detailShown changes, since getCurrentView depends on it; the
	 * new view then takes that index. Returns null when not attached.
	 */
	public View showPrimaryView()
	{
		View view = null;

		if (isAttached())
		{
			LinearLayout rootLayout = parent.getListLayout();
			int rowIndex = rootLayout.indexOfChild(getCurrentView());

			view = createPrimaryView();

			moveView(rowIndex, view);
		}

		detailShown = false;
		return view;
	}

	public View showSecondaryView()
	{
		View view = null;

		if (isAttached())
		{
			LinearLayout rootLayout = parent.getListLayout();
			int rowIndex = rootLayout.indexOfChild(getCurrentView());

			view = createSecondaryView();
			moveView(rowIndex, view);
		}

		detailShown = true;
		return view;
	}

	public void setVisibility(int visibility2)
	{
		if (isAttached())
		{
			if (separatorView != null)
			{
				separatorView.setVisibility(visibility2);
			}

			if (primaryView != null)
			{
				primaryView.setVisibility(visibility2);
			}

			if (secondaryView != null)
			{
				secondaryView.setVisibility(visibility2);
			}
		}

		visibility = visibility2;
	}

	public boolean isDetailVisible()
	{
		// Example: with equal primary and secondary layout ids this is always false, so
		// getCurrentView returns the primary view.
		return detailShown && (primaryLayoutId != secondaryLayoutId);
	}

	public void setItem(T item2)
	{
		item = item2;
	}

	@Override
	public T getItem()
	{
		return item;
	}

	/**
	 * Relies on the separator directly following the view, as addToLayout places it, so removing
	 * the same index twice takes out both.
	 */
	public void removeViews()
	{
		if (isAttached())
		{
			LinearLayout rootLayout = parent.getListLayout();
			int index = rootLayout.indexOfChild(getCurrentView());

			if (index >= 0)
			{
				rootLayout.removeViewAt(index);

				if (separatorView != null)
				{
					rootLayout.removeViewAt(index); // after removal of primary view shifted
				}
			}
		}
	}

	/**
	 * Inflates on first use, which needs the parent's layout to be bound.
	 */
	public View getCurrentView()
	{
		return isDetailVisible() ? createSecondaryView() : createPrimaryView();
	}

	/**
	 * Click listeners and the dismiss handler are attached only here, from isSelectable and
	 * isDismissible at inflation time.
	 */
	protected View createPrimaryView()
	{
		if (primaryView == null)
		{
			LinearLayout rootLayout = parent.getListLayout();
			LayoutInflater inflater = LayoutInflater.from(rootLayout.getContext());
			primaryView = inflater.inflate(primaryLayoutId, rootLayout, false);

			primaryView.setTag(this);
			if (parent.isSelectable(item))
			{
				primaryView.setOnClickListener(parent);
				primaryView.setOnLongClickListener(parent);
			}
			View dismissButton = primaryView.findViewById(com.quanorix.ems.R.id.itemDismissButton);
			if (dismissButton != null && parent.isDismissible())
			{
				dismissButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						parent.dismissRow(ListRow2.this);
					}
				});
			}
		}

		return primaryView;
	}

	protected View createSecondaryView()
	{
		if (secondaryView == null)
		{
			if (secondaryLayoutId == primaryLayoutId)
			{
				// With equal ids the secondary view is the primary instance, so a swap finds the
				// same view in place and moveView leaves the layout alone.
				secondaryView = createPrimaryView();
			}
			else
			{
				LinearLayout rootLayout = parent.getListLayout();
				LayoutInflater inflater = LayoutInflater.from(rootLayout.getContext());
				secondaryView = inflater.inflate(secondaryLayoutId, rootLayout, false);

				secondaryView.setTag(this);
				if (parent.isSelectable(item))
				{
					secondaryView.setOnClickListener(parent);
					secondaryView.setOnLongClickListener(parent);
				}
			}
		}

		return secondaryView;
	}

	@Override
	public void refresh()
	{
		boolean alreadyAttached = isAttached();

		try
		{
			if (!alreadyAttached)
			{
				LinearLayout rootLayout = parent.getListLayout();

				// Each attached row adds two children, so a lone child is the parent's empty or
				// loading placeholder and is removed first.
				if (rootLayout.getChildCount() == 1)
				{
					rootLayout.removeAllViews();
				}

				if (linkedRow != null)
				{
					addToLayout(rootLayout, linkedRow.getPosition());
				}
				else
				{
					addToLayout(rootLayout, addFirstItem ? 0 : -1);
				}
			}
		}
		catch (Exception ex)
		{
			// Failures while attaching are logged rather than thrown.
			Logger.log(LogZones.FLAG_ERROR, ListRow2.class, new Object[] { "${612}", ex });
		}
	}

	protected void addToLayout(LinearLayout rootLayout, int position)
	{
		LayoutInflater inflater = LayoutInflater.from(rootLayout.getContext());
		// A new separator is inflated on each call.
		separatorView = inflater.inflate(separatorLayoutId, rootLayout, false);

		View view = getCurrentView();

		if (position >= 0)
		{
			rootLayout.addView(view, position);
			rootLayout.addView(separatorView, position + 1);
		}
		else
		{
			rootLayout.addView(view);
			rootLayout.addView(separatorView);
		}

		setVisibility(visibility);

		parent.getEntityBinder().bindEntity(item, view, ListAdapterKit.SwipeDirection.EntityToView);

		// Set before applySelection because showPrimaryView and showSecondaryView only swap views
		// on an attached row.
		attached = true;

		applySelection(selected, useDetailLayout);

		if (listener != null)
		{
			listener.onRowAdded(this);
		}
	}

	protected boolean isAttached()
	{
		return attached;
	}

	/**
	 * Replaces only when the index holds a different view; an index of -1 from indexOfChild finds
	 * no child, so nothing moves.
	 */
	private void moveView(int position, View view)
	{
		LinearLayout rootLayout = parent.getListLayout();

		if ((rootLayout != null) && (rootLayout.getChildAt(position) != null) && (rootLayout.getChildAt(position) != view))
		{
			rootLayout.removeViewAt(position);
			rootLayout.addView(view, position);
		}
	}

	/**
	 * Example: with the view at child 4 and its separator at 5 this returns 6, the index for a row
	 * placed right after this one.
	 */
	int getPosition()
	{
		LinearLayout rootLayout = parent.getListLayout();
		return (separatorView != null) ? rootLayout.indexOfChild(separatorView) + 1 : rootLayout.indexOfChild(getCurrentView()) + 1;
	}
}
