package unnamed;

import com.quanorix.ems.R;
import android.view.View;

/**
 * Page with support links.
 */
public class SupportLinksPage extends AbstractMenuFragment {

	/**
	 * Menu page with two support links, each with an icon, title and detail.
	 */
	public SupportLinksPage() {
		setContentLayoutId(R.layout.support_links_page);
	}

	@Override
	public void bindViews(View view) {
		super.bindViews(view);

		createIconItem(
				view.findViewById(R.id.support_first_link),
				R.string.support_first_title,
				R.drawable.support_first_icon);
		// The item must be created above before findMenuItem can find it by this id.
		findMenuItem(R.id.support_first_link).setValueRes(R.string.support_first_detail);

		createIconItem(
				view.findViewById(R.id.support_second_link),
				R.string.support_second_title,
				R.drawable.support_second_icon);
		findMenuItem(R.id.support_second_link).setValueRes(R.string.support_second_detail);

		createIconItem(view.findViewById(R.id.customer_care_form), R.string.customer_care_form, R.drawable.menu_icon_customer_care_form);
	}

}
