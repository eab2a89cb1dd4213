package unnamed;

import android.view.View;

@Deprecated
public abstract class ViewActionBase extends BaseFragment
{

	public boolean shouldShow(View container)
	{
		return prepareView(container);
	}

	/**
	 * showIn makes the card's views, which shouldShow then fills before the card comes up; its
	 * result is ignored.
	 */
	public void show2(View container)
	{
		showIn(container);
		shouldShow(container);
	}

	/**
	 * Refreshing closes the view.
	 */
	public void refresh()
	{
		close();
	}

}
