package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.CheckBox;

/**
 * Status text menu item with a checkbox reflecting its status.
 */
public class CheckBoxMenuItem extends StatusTextMenuItem {

	private CheckBox checkBox;

	@Override
	public void bindViews(View view) {
		super.bindViews(view);
		checkBox = (CheckBox) view.findViewById(R.id.menuItemCheckbox);
	}

	@Override
	public void setStatus(MenuItemStatus status) {
		super.setStatus(status);

		// The checkbox follows the status
		switch (status) {
		case NORMAL:
			checkBox.setChecked(true);
			break;
		case ATTENTION_REQUIRED:
		case DISABLED:
			checkBox.setChecked(false);
			break;
		// INFORMATION and SECURITY_RISK leave the checkbox as it is.
		default:
			// untouched
		}
	}

	/**
	 * Changes only the checkbox; the status stays unchanged.
	 */
	public void setOverlayVisible(boolean isStarEnabled) {
		checkBox.setChecked(isStarEnabled);
	}
}
