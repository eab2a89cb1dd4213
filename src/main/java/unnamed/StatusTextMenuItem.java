/*
 * Adds a separate value text view to a menu row and replaces the base value setters with versions
 * that write there and stay silent while the row is locked, meaning free mode is active and the
 * access mode is FREE. Applying such an access mode shows the locked text instead.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

/**
 * Common base for menu items with value text and status (normal/warning/error).
 *
 */
public class StatusTextMenuItem extends BaseMenuItem {

    private TextView valueView;

    @Override
    public void bindViews(final View view) {
        super.bindViews(view);
        valueView = (TextView)view.findViewById(R.id.menuItemValue);
    }

    /**
     * Sets value text. Param: Value text resId
     */
    public void setValueRes(final int textId) {
        // A missing view, id 0 or a locked row makes this a no-op, so the locked text is not
        // overwritten.
        if ((valueView == null) || textId == 0 || isLocked()) {
            return;
        }

        valueView.setText(textId);
        valueView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets value text. Param: Value text
     */
    public void setValueText(final String text) {
        if ((valueView == null) || isLocked() || text == null) {
            return;
        }

        valueView.setVisibility(View.VISIBLE);
        valueView.setText(text);
    }

    @Override
    public void setAccessMode(final LicenseCategory type) {
        super.setAccessMode(type);
        if (isLocked() && (valueView != null)) {
            valueView.setVisibility(View.VISIBLE);
            valueView.setText(R.string.lockedValue);
        }
    }

    protected boolean isLocked() {
        return isFreeModeActive() && getAccessMode() == LicenseCategory.FREE;
    }

    @Override
    public void applyDescriptor(final ListItemSettings descriptor) {
        super.applyDescriptor(descriptor);
    }
}
