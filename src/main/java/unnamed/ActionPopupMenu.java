/*
 * Shows a list of PageButton items as a drop-down PopupWindow under an anchor view, and tells an
 * ItemSelectListener which item was picked. Items are queued with addItem; the first show builds
 * the popup and hands the queued list to a DataListView. That DataListView uses this class for two
 * jobs: bindEntity fills each row, and bindView reports a selection and closes the popup. Each
 * show measures the rows, places the popup so its right edge lines up with the anchor, gives every
 * row text the same width, and sizes the icons after layout.
 */
package unnamed;

import com.quanorix.ems.R;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * A drop-down popup of PageButton items. It binds each item's view itself and is also the
 * adapter's view binder.
 */
public class ActionPopupMenu extends BaseController implements ListAdapterKit.ItemListCallback<PageButton>, ListAdapterKit.ItemClickListener<PageButton>
{

	/**
	 * Items queued by addItem, passed to the menu only once, when ensureCreated first builds the
	 * popup.
	 */
	private List<PageButton> items = new LinkedList<>();
	private DataListView<PageButton> menu;
	private PopupWindow popupWindow;

	private ItemSelectListener listener;
	private LinearLayout listContainer;

	public void addItem(PageButton item)
	{
		items.add(item);
	}


	/**
	 * Displays menu.
	 *
	 * @param view Button or area anchor for displaying ActionPopupMenu below.
	 */
	public void show(View view)
	{
		// Builds the popup and its views on the first call only, so later calls reuse the same
		// window and list.
		ensureCreated(view);

		// Calling show while the popup is already showing does nothing.
		if (!popupWindow.isShowing()) {

			menu.setVisible(false);

			int view_right = view.getRight();

			//try to count width of the menu to place it in an appropriate place with no wrapping off screen left
			listContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// The container is measured with UNSPECIFIED specs, which gives its natural width with
			// no parent limit.
			int list_width = listContainer.getMeasuredWidth();
			int list_left = view_right - list_width;
			// Offset that moves the popup's left edge so its right edge meets the anchor's right
			// edge. Example: anchor left 300, right 400, list width 250 gives list_left 150 and
			// offset -150, so the popup covers 150 to 400.
			int offset = list_left - view.getLeft();
			// Under right-to-left layout the computed offset is dropped and a fixed offset of 16
			// is used.
			offset = RtlMirror.isRtl() ? 16 : offset;

			popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.showAsDropDown(view, offset, ResourceText.getDimensionPixelSize(R.dimen.popupMenuOffset));
			popupWindow.setFocusable(true);
			// Resizes the shown window to the container's natural measured size.
			popupWindow.update(view, listContainer.getMeasuredWidth(), listContainer.getMeasuredHeight());

			//all item texts get the same width, at most the width of the display
			int maxChildWidth = measureMaxChildWidth(listContainer);
			Display disp = ((Activity) listContainer.getContext()).getWindowManager().getDefaultDisplay();
			// Caps the shared width at the display width. Example: the widest text measures 900 px
			// on a 720 px display, so every text gets 720.
			maxChildWidth = Math.min(maxChildWidth, disp.getWidth());
			applyChildWidth(listContainer, maxChildWidth);


			//icons take the size of their texts once the layout is done
			listContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					// getWidth and getHeight of the texts are only valid after layout, which is
					// why this runs in a global layout listener and not straight after
					// applyChildWidth.
					matchIconSizes(listContainer);

					// The listener removes itself so icons are resized once per show. Below API 16
					// only the older removeGlobalOnLayoutListener name exists.
					if (Build.VERSION.SDK_INT >= 16) {
						listContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						listContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				}
			});
		}
	}

	public void dismiss()
	{
		// Safe to call before the first show, when the window has not been built yet.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Returns the largest natural width among the popupItemText views of the FrameLayout children,
	 * skipping all other children. With no such children it returns 0.
	 */
	private int measureMaxChildWidth(LinearLayout listWrapper)
	{
		int maxWidth = 0;
		for (int i = 0; i < listWrapper.getChildCount(); i++) {

			View stale = listWrapper.getChildAt(i);

			if (!(stale instanceof FrameLayout))
				continue;

			TextView popUpItemText = (TextView) stale.findViewById(R.id.popupItemText);

			popUpItemText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			maxWidth = Math.max(maxWidth, popUpItemText.getMeasuredWidth());
		}

		return maxWidth;
	}

	private void applyChildWidth(LinearLayout listWrapper, int width)
	{
		for (int i = 0; i < listWrapper.getChildCount(); i++) {

			View stale = listWrapper.getChildAt(i);

			if (!(stale instanceof FrameLayout))
				continue;

			TextView popUpItemText = (TextView) stale.findViewById(R.id.popupItemText);
			// Replaces the text's layout params outright, so a fixed width with wrapped height is
			// all that remains.
			popUpItemText.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}


	private void matchIconSizes(LinearLayout listWrapper)
	{
		for (int i = 0; i < listWrapper.getChildCount(); i++) {

			View stale = listWrapper.getChildAt(i);

			if (!(stale instanceof FrameLayout))
				continue;

			TextView popUpItemText = (TextView) stale.findViewById(R.id.popupItemText);
			ImageView imageView = (ImageView) stale.findViewById(R.id.popupItemIcon);

			// Gives each icon exactly the laid-out size of the text in the same row.
			imageView.setLayoutParams(new FrameLayout.LayoutParams(popUpItemText.getWidth(), popUpItemText.getHeight()));
		}
	}

	private void ensureCreated(View view)
	{
		if (popupWindow == null) {
			createPopup(view);
			menu.setItems(items);
		}
	}

	private void createPopup(View view)
	{
		// This object is the entity binder here and is also set as view binder below, so the list
		// calls back into bindEntity and bindView.
		menu = new DataListView<>(R.layout.popupMenuItem, this);

		menu.setRowLayoutId(R.layout.popupMenuDivider);
		LayoutInflater inflater = LayoutInflater.from(view.getContext());
		// Inflated with no parent, so the root gets no layout params from a parent; its size comes
		// from the popup calls in show.
		listContainer = (LinearLayout) inflater.inflate(R.layout.popupMenuList, null);
		menu.bindViews(listContainer);
		menu.setAnimated(false);
		menu.setViewBinder(this);
		popupWindow = new PopupWindow(listContainer);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.setClippingEnabled(true);
	}

	@Override
	public void bindEntity(PageButton actionButton, View view, ListAdapterKit.SwipeDirection direction)
	{
		TextView tv = (TextView) view.findViewById(R.id.popupItemText);
		// getLabelId is passed to setText as a string resource id.
		tv.setText(actionButton.getLabelId());

		//the icon is shown only if the action is not allowed
		if (!getCurrentRights().isAllowed(actionButton.getActionKind())) {
			view.findViewById(R.id.popupItemIcon).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void bindView(PageButton data, View view)
	{
		// Only a row whose view is selected counts. The listener is told before the popup is
		// dismissed.
		if (view.isSelected()) {
			notifySelected(data);
			popupWindow.dismiss();
		}
	}

	public void notifySelected(PageButton item)
	{
		if (listener != null) {
			listener.onSelected(item);
		}
	}

	public void setListener(ItemSelectListener listener)
	{
		this.listener = listener;
	}

	public interface ItemSelectListener
	{
		void onSelected(PageButton item);
	}

}
