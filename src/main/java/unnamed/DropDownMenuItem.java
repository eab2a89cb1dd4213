/*
 * Turns a text view into a dropdown. A click shows a PopupWindow next to the anchor, with each row
 * at least as wide as the anchor plus both side offsets, and a layout listener on the anchor moves
 * and resizes the popup while it stays open. Rows are bound with the selected item in bold;
 * picking a different item stores it, tells the selection listener, writes it into the anchor and
 * rebuilds the list with that item first. Each path that closes the popup also detaches the layout
 * listener, and release drops the selection listener and invalidates the adapter.
 */
package unnamed;

import com.quanorix.ems.R;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanorix.commontools.core.commands.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a dropdown list of items in a PopupWindow placed relative to the clicked view.
 * The selected item is moved to the top of the list and shown in bold.
 */
public class DropDownMenuItem<T> extends BaseController implements ListAdapterKit.ItemListCallback<T>,
        ListAdapterKit.ItemClickListener<T>, ClickReceiver {

    private PopupWindow popup;
    private TextView anchorView;
    private DataListView<T> adapter;
    private T selectedItem;
    private LinearLayout listContainer;
    private OnItemSelectedListener<T> selectionListener;
    private View.OnLayoutChangeListener layoutListener;
    private List<T> items;
    protected PopupPlacement placement;

    /**
     * The first and third placements default to top-left gravity; the second anchors to the top
     * right.
     */
    public static final PopupPlacement LEFT_ALIGNED =
            new PopupPlacement(R.layout.dropDownList, R.layout.dropDownItem,
                    R.dimen.dropDownOffsetX, R.dimen.dropDownOffsetY);
    public static final PopupPlacement RIGHT_ALIGNED =
            new PopupPlacement(R.layout.dropDownList, R.layout.dropDownItem,
                    Gravity.TOP | Gravity.RIGHT, R.dimen.dropDownOffsetX,
                    R.dimen.dropDownOffsetY);
    public static final PopupPlacement ALTERNATE_LAYOUT =
            new PopupPlacement(R.layout.dropDownListAlternate,
                    R.layout.dropDownItemAlternate,
                    R.dimen.dropDownAlternateOffsetX,
                    R.dimen.dropDownAlternateOffsetY);

    @Override
    public void bindEntity(final T item, final View view,
            final ListAdapterKit.SwipeDirection direction) {

        // Selection is compared with equals, so every item equal to the selection is drawn bold.
        final TextView tv = (TextView) view.findViewById(R.id.dropDownItemText);
        tv.setText(item.toString());

        // Set selected item text bolded
        if (item.equals(selectedItem)) {
            tv.setTypeface(null, Typeface.BOLD);
        } else {
            tv.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public void bindView(final T item, final View view) {

        // Choosing the current item again changes nothing but still closes the popup.
        if (!item.equals(selectedItem)) {
            selectedItem = item;
            // The listener is told before the anchor text and list change.
            notifySelectionListener(item);
            setSelectedText(item);
            adapter.clearItems();
            rebuildItems();
        }

        dismissPopup();
    }

    protected void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
        // Detaching the layout listener here stops a closed popup from being repositioned.
        if (layoutListener != null) {
            removeLayoutListener();
            layoutListener = null;
        }
    }

    private void notifySelectionListener(final T data) {
        if (selectionListener != null) {
            selectionListener.onItemSelected(data);
        }
    }

    @Override
    protected void notifyClick(final int senderId) {
        showPopup();
    }

    public void showPopup() {
        // A click while the popup is already open is ignored.
        if (!popup.isShowing()) {
            adapter.setClickable(false);
            popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setFocusable(true);
            // showAtLocation measures x and y from the edges named by the gravity, which getPopupX
            // and getPopupY compute.
            popup.showAtLocation(anchorView, placement.getGravity(), getPopupX(), getPopupY());

            // Keep the popup aligned with the anchor when its layout changes
            addLayoutListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {

                    // The listener detaches itself once the popup has been closed by any other
                    // path.
                    if (!popup.isShowing()) {
                        removeLayoutListener();
                        layoutListener = null;
                        return;
                    }
                    updateWidth();
                    // Width and height of -1 keep the current size, so only the position changes.
                    popup.update(getPopupX(), getPopupY(), -1, -1);
                }
            });
            // Also sized once right after showing, before any layout change fires.
            updateWidth();
        }
    }

    private int getPopupX() {
        final int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = location[0];

        // With RIGHT gravity x is the distance from the right screen edge: on a 1080-pixel screen,
        // an anchor at x 700 and 300 wide gives 80. The mask test needs all RIGHT bits, so LEFT
        // does not match.
        if ((placement.getGravity() & Gravity.RIGHT) == Gravity.RIGHT) {
            final int screenWidth = anchorView.getContext().getResources().getDisplayMetrics().widthPixels;
            x = screenWidth - (anchorView.getWidth() + x);
        }

        return x + placement.getXOffset();
    }

    private int getPopupY() {
        final int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int y = location[1];

        // Same for BOTTOM gravity, measured up from the bottom edge; the three placement constants
        // all use TOP.
        if ((placement.getGravity() & Gravity.BOTTOM) == Gravity.BOTTOM) {
            final int screenHeight = anchorView.getContext().getResources().getDisplayMetrics().heightPixels;
            y = screenHeight - (anchorView.getHeight() + y);
        }

        return y + placement.getYOffset();
    }

    private void updateWidth() {
        // Minimum widths are cleared first so the measure gives the list's natural width. Example:
        // an anchor 300 wide with x offset 8 and a natural width of 250 gives each row a minimum
        // of 316.
        setItemMinWidth(0);
        listContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int minSpinnerWidth = anchorView.getWidth() + Math.abs(placement.getXOffset()) * 2;
        setItemMinWidth(Math.max(minSpinnerWidth, listContainer.getMeasuredWidth()));
    }

    private void addLayoutListener(final View.OnLayoutChangeListener listener) {
        // Only one listener is kept on the anchor; a previous one is removed before the new one is
        // added.
        if (layoutListener != null) {
            removeLayoutListener();
        }
        anchorView.addOnLayoutChangeListener(listener);
        layoutListener = listener;
    }

    private void removeLayoutListener() {
        anchorView.removeOnLayoutChangeListener(layoutListener);
    }

    private void setItemMinWidth(final int minWidth) {
        for (int i = 0, childCount = listContainer.getChildCount(); i < childCount; i++) {
            View v = listContainer.getChildAt(i);
            v.setMinimumWidth(minWidth);
        }
    }

    private void setSelectedText(final T selectedItem) {
        anchorView.setText(selectedItem.toString());
    }

    private void rebuildItems() {
        // Works on a copy so the items list keeps its order; the selection is moved to index 0
        // using an equals-based remove.
        final List<T> modifiedItems = new ArrayList<T>(items);
        if (selectedItem != null) {
            modifiedItems.remove(selectedItem);
            modifiedItems.add(0, selectedItem);
        }
        adapter.clearItems();
        for (T item : modifiedItems) {
            adapter.addItem(item);
        }
    }

    /**
     * Closes the popup when this event is dispatched.
     */
    @Handler(key = "${301}", declaredIn = ExtendedEventTypes.class)
    public void onDismissEvent() {
        dismissPopup();
    }

    @Override
    protected void onRelease() {
        // The popup is closed and the listener cleared before super releases the controller.
        dismissPopup();
        if (adapter != null) {
            adapter.invalidate();
        }
        selectionListener = null;
        super.onRelease();
    }

    /**
     * Offsets are kept as dimension resource ids and converted to pixels on every read.
     */
    public static class PopupPlacement {
        private int listLayoutRes;
        private int itemLayoutRes;
        private int xOffset;
        private int yOffset;
        private int gravity;

        /**
         * @param listLayout Layout used for the list.
         * @param itemLayout Layout used for list items.
         */
        public PopupPlacement(final int listLayout, final int itemLayout, final int xOffset,
                final int yOffset) {
            this(listLayout, itemLayout, Gravity.LEFT | Gravity.TOP, xOffset, yOffset);
        }

        /**
         * @param listLayout Layout used for the list.
         * @param itemLayout Layout used for list items.
         */
        public PopupPlacement(final int listLayout, final int itemLayout, final int gravity,
                final int xOffset, final int yOffset) {
            this.listLayoutRes = listLayout;
            this.itemLayoutRes = itemLayout;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        public int getXOffset() {
            return ResourceText.getDimensionPixelSize(xOffset);
        }

        public int getYOffset() {
            return ResourceText.getDimensionPixelSize(yOffset);
        }

        public int getGravity() {
            return gravity;
        }
    }

    public interface OnItemSelectedListener<T> {
        public void onItemSelected(T data);
    }
}
