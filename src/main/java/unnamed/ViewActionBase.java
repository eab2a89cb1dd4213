/*
 * Base for actions shown inside a container: show2 prepares the view and then shows it, and
 * refresh closes it.
 */
package unnamed;

import android.view.View;

@Deprecated
public abstract class ViewActionBase extends BaseFragment
{

	public boolean shouldShow(View container)
	{
		return prepareView(container);
	}

	public void show2(View container)
	{
		// The result of prepareView is ignored; showIn runs either way.
		shouldShow(container);
		showIn(container);
	}

	public void refresh()
	{
		close();
	}

}
