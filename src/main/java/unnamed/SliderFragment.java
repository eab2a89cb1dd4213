/*
 * Shows a ViewPager with previous and next buttons and a page indicator, and can move to the next
 * page every 4000 ms. The indicator forwards page callbacks to this class; they keep the arrow
 * visibility, lastIndex and the MonthSelectListener in step. Dragging or clicking sets paused,
 * which skips one automatic advance before auto sliding resumes by itself. bindViews must run
 * before setAdapter, selectPage or any callback, since they use the views it finds.
 */
package unnamed;

import com.quanorix.ems.R;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanorix.commongui.gui.controls.fragments.SliderIndicatorFragment;

/**
 * Slider consists of two arrow buttons and viewpager.
 */
public class SliderFragment extends BaseContentFragment implements ViewPager.OnPageChangeListener
{
	private View prevButton;
	private View nextButton;
	private ViewPager viewPager;
	private SliderIndicatorFragment indicator;
	private int backgroundColor;

	private MonthSelectListener pageListener;
	private boolean userDriven = true;
	/**
	 * Starts at -1 so the first reported position, even 0, counts as a new slide.
	 */
	private int lastIndex = -1; // index of previous slide

	private boolean autoSlide = false;
	private boolean paused = false;

	/**
	 * Change to next slide every time autoSlideTask is run.
	 * To have slide changing in loop we go back to the first slide when we are on last slide.
	 */
	private Task autoSlideTask = new Task()
	{
		@Override
		public void run()
		{
			if (autoSlide) {
				// Wraps to the first page after the last. Example: with 3 pages and current index
				// 2, nextIndex is 3, which is at least 3, so it becomes 0.
				int nextIndex = viewPager.getCurrentItem() + 1; // next page means position + 1
				if (nextIndex >= viewPager.getAdapter().getCount()) {
					nextIndex = 0;
				}
				viewPager.setCurrentItem(nextIndex);
			}

			// A paused run skips the advance above but reposts itself with autoSlide back on. When
			// both flags are false the chain ends, which is how setAutoSlide(false) and onRelease
			// stop it.
			if (autoSlide || paused) {
				paused = false;
				autoSlide = true;
				MainThreadScheduler.getInstance().postDelayed(this, 4000L);
			}

		}
	};

	@Override
	public void bindViews(View view)
	{
		super.bindViews(view);
		LayoutInflater inflater = LayoutInflater.from(view.getContext());
		ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Inserted at index 0, so the slider is drawn beneath the fragment view's other children.
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.slider, null);
		((ViewGroup) view).addView(root, 0, viewParams);

		indicator = new SliderIndicatorFragment(root.getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		indicator.setLayoutParams(lp);
		((ViewGroup) root.findViewById(R.id.sliderIndicatorContainer)).addView(indicator, lp);

		viewPager = (ViewPager) root.findViewById(R.id.sliderPager);

		// Page callbacks reach this class through the indicator, which also drives the pager.
		indicator.setOnPageChangeListener(this);
		indicator.setViewPager(viewPager);

		// The arrow buttons are looked up in the fragment view, not in the inflated slider root.
		prevButton = view.findViewById(R.id.sliderPrevButton);
		prevButton.setOnClickListener(this);

		nextButton = view.findViewById(R.id.sliderNextButton);
		nextButton.setOnClickListener(this);

		// 0 means no color was set, so setBackgroundColor only takes effect if called before
		// bindViews.
		if (backgroundColor != 0) {
			root.setBackgroundColor(backgroundColor);
		}
	}

	public void setAdapter(PagerAdapter adapter)
	{
		viewPager.setAdapter(adapter);
		// The indicator is hidden when the adapter has 0 or 1 page.
		indicator.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		//hide prev button on first slide and next on last
		ViewUtils.setVisible(prevButton, position != 0);
		ViewUtils.setVisible(nextButton, position != viewPager.getAdapter().getCount() - 1);

		// While the pager is settling, userDriven is false, so scroll callbacks only update
		// lastIndex; onPageSelected still reports.
		if (isNewSlide(position)) {
			lastIndex = position;
			if (userDriven) {
				// check if change is really from user
				pageListener.onPageSelected(position);
			}
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		// Reports whatever caused the change, including auto slide and selectPage. lastIndex stops
		// a page from being reported twice when a scroll callback already reported it.
		if (isNewSlide(position)) {
			lastIndex = position;
			pageListener.onPageSelected(position);
		}
	}

	/**
	 * Check if we are on a different slide with condition that listener was set
	 */
	private boolean isNewSlide(int position)
	{
		// Without a listener this is always false, so lastIndex is not updated while none is set.
		return pageListener != null && lastIndex != position;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// A drag pauses auto sliding and marks scrolls as user-driven; settling marks them as not
		// user-driven.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			pauseAutoSlide();
			userDriven = true;
		} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
			userDriven = false;
		}
	}

	@Override
	public void handleClick(View view)
	{
		super.handleClick(view);

		// Bounds checks keep the previous button from going below 0 and the next button from going
		// past the last page.
		if (view.getId() == prevButton.getId() && viewPager.getCurrentItem() != 0) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		} else if (view.getId() == nextButton.getId() && viewPager.getCurrentItem() != viewPager.getAdapter().getCount() - 1) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		}

		// Any click pauses auto sliding, not only arrow clicks.
		pauseAutoSlide();
	}

	private void startAutoSlide()
	{
		// Schedules the first run of autoSlideTask 4000 ms later; the task then reposts itself.
		MainThreadScheduler.getInstance().postDelayedExclusive(autoSlideTask, 4000L, true);
	}

	public void selectPage(int position)
	{
		viewPager.setCurrentItem(position);
	}

	public void setAutoSlide(boolean autoSlide)
	{
		this.autoSlide = autoSlide;
		this.paused = false;
		if (autoSlide)
			startAutoSlide();
	}

	public void setBackgroundColor(int color)
	{
		this.backgroundColor = color;
	}

	public void setPageListener(MonthSelectListener pageListener)
	{
		this.pageListener = pageListener;
	}

	private void pauseAutoSlide()
	{
		paused = true;
		autoSlide = false;
	}

	@Override
	protected void onRelease()
	{
		// Clears both flags, drops the listener and cancels any pending run, so no advance happens
		// after release.
		paused = false;
		autoSlide = false;
		pageListener = null;
		MainThreadScheduler.getInstance().cancel(autoSlideTask);
		super.onRelease();
	}

	public interface MonthSelectListener
	{
		void onPageSelected(int position);
	}
}
