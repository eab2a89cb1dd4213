/*
 * Builds a status screen with an admin-level title, one clickable item row and two rows that show
 * a label with an icon. bindViews assigns itemView, so it has to run before setContent is called;
 * its own first call leaves the row disabled, showing a title and no body.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

public class ContactsStatusItem extends ButtonScreen {

	private View itemView;

	public ContactsStatusItem() {
		this.setContentLayoutId(R.layout.contactsStatusLayout);
	}

	@Override
	public void bindViews(View view) {
		super.bindViews(view);
		
		setPrimaryText(R.string.contactsStatusTitle, AccessRight.ADMIN);

		// setup the items
		itemView = view.findViewById(R.id.addRuleItem);
		itemView.setOnClickListener(this);
		setContent(false, ResourceText.getString(R.string.contactsStatusItemTitle), null);
		setItemContent(view.findViewById(R.id.rulesMenu), R.string.firstItemLabel, R.drawable.firstItemIcon);
		setItemContent(view.findViewById(R.id.blockedMenu), R.string.secondItemLabel, R.drawable.secondItemIcon);
	}
	
	/**
	 * Shows a label and an icon in one of the item rows.
	 */
	private void setItemContent(View rowView, int labelId, int iconId) {
		createIconItem(rowView, labelId, iconId);
	}

	/**
	 * The enabled flag sets both clickability and the enabled state. A null title or body hides
	 * that text view and clears its text, so the row can show a title alone, a body alone or both.
	 */
	public void setContent(boolean enabled, String title, String body) {
		itemView.setClickable(enabled);
		itemView.setEnabled(enabled);

		TextView titleText = (TextView) itemView.findViewById(R.id.itemTitleText);
		titleText.setVisibility(title == null ? View.GONE : View.VISIBLE);
		titleText.setText(title == null ? "" : title);

		TextView bodyText = (TextView) itemView.findViewById(R.id.itemBodyText);
		bodyText.setVisibility(body == null ? View.GONE : View.VISIBLE);
		bodyText.setText(body == null ? "" : body);
	}
}
