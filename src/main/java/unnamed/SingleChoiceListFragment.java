/*
 * Card screen showing a list of strings in a layout whose ids are given at construction; each row
 * shows its string in the given text view.
 */
package unnamed;

import com.quanorix.ems.R;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import java.util.List;


public class SingleChoiceListFragment extends CardScreen implements ListAdapterKit.ItemListCallback<String> {

	private DataListView<String> adapter;

	private final int listContainerId;
	private final int itemLayoutId;
	private final int textViewId;


	public SingleChoiceListFragment(@LayoutRes int dialogLayoutId, @IdRes int listContainerId, @LayoutRes int itemLayoutId, @IdRes int textViewId) {
		this.listContainerId = listContainerId;
		this.itemLayoutId = itemLayoutId;
		this.textViewId = textViewId;

		setContentLayoutId(dialogLayoutId);
	}

	@Override
	public void bindViews(View rootView) {
		super.bindViews(rootView);
		// The adapter is created here, so setItems and setSelectable must follow bindViews.
		adapter = new DataListView<>(itemLayoutId, this);
		adapter.setRowLayoutId(R.layout.list_row);
		adapter.bindViews(rootView.findViewById(listContainerId));
		// The root is passed to RtlMirror here, and each row again in bindEntity as it is bound.
		RtlMirror.mirrorView(rootView);

	}

	@Override
	public void bindEntity(String item, View targetView, ListAdapterKit.SwipeDirection direction) {
		// The row's text view is found by the id given at construction.
		TextView textView = (TextView) targetView.findViewById(textViewId);
		textView.setText(item);
		RtlMirror.mirrorView(targetView);
	}

	public void setItems(List<String> items) {
		adapter.setItems(items);
	}

	/**
	 * Whether the rows can be selected. Needs bindViews first, like setItems.
	 */
	public void setSelectable(boolean selectable) {
		adapter.setSelectable(selectable);
	}
}
