/*
 * Keeps one ImageButton selected among the buttons of a horizontal scroll view, tinting it and
 * scrolling it into view. A click whose request id is in selectableIds goes through selectButton,
 * which clears the tint on every selectable button, selects and tints the new one, informs the
 * listener and scrolls. bindViews must run first, since scrollView is looked up there.
 */
package unnamed;

import com.quanorix.ems.R;
import android.graphics.Rect;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects and tints buttons (ImageButton) in a scrollable horizontal layout.
 */
public class HorizontalTabSelector extends BaseController implements ViewBinder
{
	private HorizontalScrollView scrollView;
	private List<Integer> selectableIds = new ArrayList<Integer>();
	private ImageButton selectedButton;
	private ButtonSelectListener listener;

	@Override
	public void bindViews(View view)
	{
		scrollView = (HorizontalScrollView) view.findViewById(R.id.tabScrollView);
		RtlMirror.mirrorView(scrollView);
	}

	/**
	 * Selects a button in the scrollable layout.
	 *
	 * @param id Id of the button to select.
	 */
	public void selectButton(int id)
	{
		//unselect
		if (selectedButton != null) {
			selectedButton.setSelected(false);
		}

		// Clears the tint on every id in selectableIds, not just on the previous selection.
		for (int unSelectButtonId : selectableIds) {
			ImageButton unSelectedButton = (ImageButton) scrollView.findViewById(unSelectButtonId);
			CircleBitmaps.clearTint(unSelectedButton.getDrawable());
		}

		//select
		selectedButton = (ImageButton) scrollView.findViewById(id);

		// If no view has the given id, nothing is selected and the listener is not called.
		if (selectedButton != null) {
			selectedButton.setSelected(true);
			CircleBitmaps.setTintColor(selectedButton.getDrawable(), ResourceText.getColor2(R.color.selectedTabTint));
			if (listener != null) {
				listener.onButtonSelected(id);
			}
			scrollToSelected();
		}
	}

	@Override
	protected void notifyClick(int requestId)
	{
		// Selection is applied before the base class handles the click.
		if (selectableIds.contains(requestId)) {
			selectButton(requestId);
		}
		super.notifyClick(requestId);
	}

	private void scrollToSelected()
	{
		if (scrollView != null) {
			Rect rect = new Rect();
			selectedButton.getLocalVisibleRect(rect);
			int w = selectedButton.getWidth();
			//check if big element is fully visible
			if (!rect.contains(0, 0, w - 1, 0)) {
				// Posted so the scroll runs on the scroll view's message queue after the current
				// pass; it brings the button's left edge to the scroll start.
				scrollView.post
						(
								new Runnable()
								{
									@Override
									public void run()
									{
										scrollView.smoothScrollTo(selectedButton.getLeft(), 0);
									}
								}
						);
			}
		}
	}

	public static interface ButtonSelectListener
	{
		void onButtonSelected(int id);
	}
}
