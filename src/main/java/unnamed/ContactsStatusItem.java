package unnamed;

import android.view.View;
import android.widget.TextView;

public class ContactsStatusItem extends ButtonScreen {

	private View itemView;

	public ContactsStatusItem() {
		this.setContentLayoutId(AppIds.LayoutIds.contactsStatusLayout);
	}

	@Override
	public void bindViews(View view) {
		super.bindViews(view);
		
		// The title is set for admin access only.
		setPrimaryText(AppIds.StringIds.contactsStatusTitle, AccessRight.ADMIN);

		// setup the items
		itemView = view.findViewById(AppIds.ViewIds.statusItem);
		itemView.setOnClickListener(this);
		// itemView must be assigned before this call, because setContent reads it.
		setContent(false, ResourceText.getString(AppIds.StringIds.contactsStatusItemTitle), null);
		setItemContent(view.findViewById(AppIds.ViewIds.firstItemView), AppIds.StringIds.firstItemLabel, AppIds.DrawableIds.firstItemIcon);
		setItemContent(view.findViewById(AppIds.ViewIds.secondItemView), AppIds.StringIds.secondItemLabel, AppIds.DrawableIds.secondItemIcon);
	}
	
	/**
	 * enabled controls both clickability and enabled state. A null title or body hides its text
	 * view and clears its text.
	 */
	public void setContent(boolean enabled, String title, String body) {
		itemView.setClickable(enabled);
		itemView.setEnabled(enabled);

		TextView titleText = (TextView) itemView.findViewById(AppIds.ViewIds.itemTitleText);
		titleText.setVisibility(title == null ? View.GONE : View.VISIBLE);
		titleText.setText(title == null ? "" : title);

		TextView bodyText = (TextView) itemView.findViewById(AppIds.ViewIds.itemBodyText);
		bodyText.setVisibility(body == null ? View.GONE : View.VISIBLE);
		bodyText.setText(body == null ? "" : body);
	}
}
