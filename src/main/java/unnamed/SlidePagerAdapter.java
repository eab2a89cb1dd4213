/*
 * Supplies ViewPager pages, one per PremiumFeature, each inflated from that feature's layout id.
 * instantiateItem inflates the page, adds it to the container and, if a binder is set, fills it
 * with the item. The page view itself is the key object: isViewFromObject compares by identity,
 * and destroyItem removes that view.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidePagerAdapter<T extends SlidePagerAdapter.PremiumFeature> extends PagerAdapter
{
	private List<T> pages = new ArrayList<>();
	private ListAdapterKit.ItemListCallback<T> dataBinder;


	@Override
	public int getCount()
	{
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		T currentItem = pages.get(position);
		// Inflated without a parent, so the MATCH_PARENT params below are set explicitly before
		// adding.
		View view = inflater.inflate(currentItem.getLayoutId(), null);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(lp);
		container.addView(view, lp);

		if (dataBinder != null) {
			// Without a binder the page shows only its inflated layout.
			dataBinder.bindEntity(currentItem, view, ListAdapterKit.SwipeDirection.EntityToView);
		}

		return view;
	}

	public void setPages(List<T> pages)
	{
		// Keeps the caller's list itself; getCount and instantiateItem read from it directly.
		this.pages = pages;
	}

	public void setDataBinder(ListAdapterKit.ItemListCallback dataAdapter)
	{
		this.dataBinder = dataAdapter;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// No adapter state is saved.
		return null;
	}

	/**
	 * Holds a page's layout id and a page id.
	 */
	public static class PremiumFeature
	{
		private int layoutId;
		private int pageId;

		public PremiumFeature(int layoutId, int pageId) {
			this.layoutId = layoutId;
			this.pageId = pageId;
		}

		public int getLayoutId() {
			return layoutId;
		}

		public int getPageId() {
			return pageId;
		}
	}
}
