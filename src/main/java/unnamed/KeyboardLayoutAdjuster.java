package unnamed;

import com.quanorix.ems.R;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

/**
 * Watches layout and focus. While the keyboard is up and the content scrolls, the button bar is
 * moved into the scroll view. Otherwise it goes back to its container, and the content's bottom
 * margin follows the bar.
 */
public class KeyboardLayoutAdjuster implements ViewTreeObserver.OnGlobalFocusChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
	private final View contentView;
	private final PageFragment page;
	/**
	 * The button bar height is reserved as bottom margin while the panel shows and the keyboard is
	 * hidden.
	 */
	private final int keyboardButtonMargin;
	private long focusChangedTime;
	private View lastFocused;
	private Integer bottomMargin;
	private View buttonBar;

	public KeyboardLayoutAdjuster(PageFragment pageFragment, View pageContent) {
		this.contentView = pageContent;
		this.page = pageFragment;
		keyboardButtonMargin = ResourceText.getDimensionPixelSize(R.dimen.button_bar_height);
	}

	public void resetLayout() {
		layoutButtonBar(false);
	}

	@Override
	public void onGlobalFocusChanged(View oldFocus, View newFocus) {
		// remember last focused view, except shortly after the button layout was created
		if (focusChangedTime + 50 < System.currentTimeMillis()) {
			// focusChangedTime is 0 until a scroll layout is built, so every focus change is
			// recorded before then. Afterwards, changes within 50 ms of the rebuild are ignored.
			lastFocused = newFocus;
		}
	}

	@Override
	public void onGlobalLayout() {
		// With the action bar expanded, its height becomes the margin and keyboard handling is
		// skipped.
		if (page.getActionBar().isExpanded()) {
			setBottomMargin(page.getActionBar().getBarHeight());
			getPageButtons().setRequired(false);
		} else {
			boolean softwareKeyboardVisible = isSoftKeyboardVisible();
			applyKeyboardState(softwareKeyboardVisible);
			layoutButtonBar(softwareKeyboardVisible);
		}
	}

	/**
	 * Treats the keyboard as open when the visible frame is shorter than the root by over a third.
	 * For a 1920 px root and a 1100 px frame, the difference is 820, which exceeds 640.
	 */
	private boolean isSoftKeyboardVisible() {
		Rect windowDimensions = new Rect();
		((View) contentView.getParent()).getWindowVisibleDisplayFrame(windowDimensions);
		int screenHeight = contentView.getRootView().getHeight();
		int heightDiff = screenHeight - (windowDimensions.bottom - windowDimensions.top);
		return heightDiff > screenHeight / 3;
	}

	private boolean isContentScrollable() {
		boolean result = false;
		ScrollView scrollContainer = findScrollView(contentView);
		if (scrollContainer != null && scrollContainer.getChildAt(0) != null) {
			// content is scrollable when it is higher than its scroll container
			result = scrollContainer.getHeight() < scrollContainer.getChildAt(0).getHeight();
		}
		return result;
	}

	/**
	 * Manages bottom margin of content based on keyboard state.
	 *
	 * @param softwareKeyboardVisible whether software keyboard is currently visible.
	 */
	private void applyKeyboardState(boolean softwareKeyboardVisible) {
		// The margin is the bar height only while the panel shows and the keyboard is hidden, and
		// 0 otherwise.
		if (getPageButtons().isShowing() && !softwareKeyboardVisible) {
			setBottomMargin(keyboardButtonMargin);
			getPageButtons().setRequired(true);
		} else {
			setBottomMargin(0);
			getPageButtons().setRequired(true);
		}
	}

	private void setBottomMargin(int margin) {
		// bottomMargin is null before the first call, so the first margin always applies.
		// Repeating the same margin skips setLayoutParams, which would trigger another layout pass
		// and call this again.
		if (bottomMargin == null || bottomMargin != margin) {
			ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
			if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) layoutParams);
				marginLayoutParams.bottomMargin = margin;
				contentView.setLayoutParams(marginLayoutParams);
			} else {
				Logger.log(LogZones.FLAG_ERROR, getClass(), "${589}");
			}
			// Recorded even when the params carry no margins, so the log appears once per distinct
			// value.
			bottomMargin = margin;
		}
	}

	/**
	 * Moves button bar into the scroll view when the software keyboard is visible and the content
	 * can be scrolled, and changes layout back to normal otherwise.
	 *
	 * @param softwareKeyboardVisible whether software keyboard is visible or not.
	 */
	private void layoutButtonBar(boolean softwareKeyboardVisible) {
		View rootView = contentView.getRootView();
		// A remembered bar that has left the tree goes back to the container. Only a bar still
		// held by some parent is moved.
		if (rootView.findViewById(R.id.button_bar) == null
				&& buttonBar != null
				&& detachFromParent(buttonBar)) {
			View parentLayout = rootView.findViewById(R.id.button_bar_container);
			if (parentLayout instanceof ViewGroup) {
				((ViewGroup) parentLayout).addView(buttonBar);
			}
		}
		if (softwareKeyboardVisible && isContentScrollable()) {
			View foundButtonBar = rootView.findViewById(R.id.button_bar);
			if (foundButtonBar != null) {
				buttonBar = foundButtonBar;
				// The view with this id must be a RelativeLayout.
				RelativeLayout parentLayout = (RelativeLayout) rootView.findViewById(R.id.button_bar_scroll_layout);
				if (parentLayout == null) {
					// Built once. Later passes find it by its id.
					parentLayout = createButtonLayout(contentView);
				}
				if (parentLayout != null) {
					alignButtonBar(foundButtonBar, parentLayout, foundButtonBar.getLayoutParams());
					// The bar is moved only when it is not already there, to avoid a remove and
					// add on every layout pass.
					if (foundButtonBar.getParent() != parentLayout && detachFromParent(foundButtonBar)) {
						parentLayout.addView(foundButtonBar);
					}
				}
			}

			// apply lower paddings
			getPageButtons().applyPadding(false);
		} else {
			View foundButtonBar = rootView.findViewById(R.id.button_bar);
			if (foundButtonBar != null) {
				buttonBar = foundButtonBar;
				View parentLayout = rootView.findViewById(R.id.button_bar_container);
				// button_bar_container must exist and be a ViewGroup.
				if (foundButtonBar.getParent() != parentLayout && detachFromParent(foundButtonBar)) {
					((ViewGroup) parentLayout).addView(foundButtonBar);
				}
			}
			// apply normal paddings
			getPageButtons().applyPadding(true);
		}

		// restore focus of the last focused view
		if (lastFocused != null) {
			lastFocused.requestFocus();
		}
	}

	/**
	 * Reuses RelativeLayout params if the bar has them. -1 is RelativeLayout.TRUE, so the bar is
	 * pinned to the bottom and placed below the anchor. Params are set only when a rule differs,
	 * to avoid relayout loops.
	 */
	private void alignButtonBar(View buttonBar, RelativeLayout parentLayout, ViewGroup.LayoutParams oldLayoutParams) {
		RelativeLayout.LayoutParams layoutParams;
		if (oldLayoutParams instanceof RelativeLayout.LayoutParams) {
			layoutParams = (RelativeLayout.LayoutParams) oldLayoutParams;
		} else {
			layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// anchor the button bar below the first child of the parent layout
		View child = parentLayout.getChildAt(0);
		// Stays -1 when the layout has no child. A child id of -1 is View.NO_ID.
		int alignBelowViewId = -1;
		if (child != null) {
			int id = child.getId();
			// a child without id gets our own id
			if (id == -1) {
				child.setId(R.id.button_bar_anchor);
				alignBelowViewId = R.id.button_bar_anchor;
			} else {
				alignBelowViewId = id;
			}
		}

		int[] rules = layoutParams.getRules();
		if (rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != -1 || rules[RelativeLayout.BELOW] != alignBelowViewId) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			layoutParams.addRule(RelativeLayout.BELOW, alignBelowViewId);
			buttonBar.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Removes the view from its parent ViewGroup.
	 *
	 * @param view view to remove from its parent.
	 * @return whether the view was removed.
	 */
	private static boolean detachFromParent(View view) {
		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(view);
				return true;
			}
		}
		return false;
	}

	/**
	 * Wraps the scroll view's single child in a new RelativeLayout so the bar can sit below it
	 * inside the scroll. Returns null when there is no scroll view and the content is not a
	 * ViewGroup.
	 */
	private RelativeLayout createButtonLayout(View pageContent) {
		// Starts the 50 ms window in which focus changes are not remembered.
		focusChangedTime = System.currentTimeMillis();

		RelativeLayout buttonLayout = new RelativeLayout(pageContent.getContext());
		buttonLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		buttonLayout.setId(R.id.button_bar_scroll_layout);
		ScrollView topLevelScrollViewInHierarchy = findScrollView(pageContent);
		if (topLevelScrollViewInHierarchy != null) {
			if (topLevelScrollViewInHierarchy.getChildAt(0) != null) {
				View scrollViewChildren = topLevelScrollViewInHierarchy.getChildAt(0);
				// A ScrollView holds one child, so the child is removed before the wrapper is
				// added.
				topLevelScrollViewInHierarchy.removeView(scrollViewChildren);
				buttonLayout.addView(scrollViewChildren);
			}
			topLevelScrollViewInHierarchy.addView(buttonLayout);
		} else if (pageContent instanceof ViewGroup) {
			((ViewGroup) pageContent).addView(buttonLayout);
		} else {
			buttonLayout = null;
			Logger.log(LogZones.FLAG_ERROR, KeyboardLayoutAdjuster.class, "${590}");
		}

		return buttonLayout;
	}

	/**
	 * Finds the scroll container of the page content.
	 *
	 * @param pageContent view to search for ScrollView.
	 * @return the scroll container, or null if it is not a ScrollView.
	 */
	private static ScrollView findScrollView(View pageContent) {
		// scroll_container is looked up first and page_scroll_view second. Only a ScrollView is
		// returned.
		View scrollContainer = pageContent.findViewById(R.id.scroll_container);
		if (scrollContainer == null) {
			scrollContainer = pageContent.findViewById(R.id.page_scroll_view);
		}
		scrollContainer = (scrollContainer instanceof ScrollView) ? (ScrollView) scrollContainer : null;
		return (ScrollView) scrollContainer;
	}

	private DualButtonPanel getPageButtons() {
		return page.getButtonsBarManager();
	}

}
