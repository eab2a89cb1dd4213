/*
 * Swaps one content controller at a time into a single container view; bindViews must run first,
 * since showContent uses the stored container.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.view.ViewGroup;

/**
 * Allows to switch dynamically between provided contents.
 */
public class ContentHost extends BaseContentFragment {

	private BaseContentFragment content;
	private ViewGroup container;

	@Override
	public void bindViews(View view) {
		container = (ViewGroup) view;
	}

	private void clearContent() {
		if (content != null) {
			ViewUtils2.hideKeyboard(container);

			content = null;
			container.removeAllViews();
		}
	}

	public void showContent(ContentPage.ContentController contentController) {
		clearContent();

		content = contentController.getController();

		content.bindViews(container);
		// The tag holds the whole ContentController, not just the bound controller, and is set
		// before pageOpen is dispatched with the container.
		container.setTag(R.id.content_controller_tag, contentController);

		CommandBus.dispatch(PageEvents.pageOpen, container);
	}

}
