/*
 * Expands and collapses a section of a status row on each click: notifyClick flips the expanded
 * flag and shows or hides the collapsible view before the click goes on to the base class. While
 * the row is locked the section is collapsed and further changes are ignored.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

/**
 * Status text menu item with a section that is shown or hidden on click.
 */
public class CollapsibleMenuItem extends StatusTextMenuItem {

    private View collapseView;
    private boolean expanded;
    private TextView summaryText;

    @Override
    public void bindViews(final View view) {
        super.bindViews(view);
        summaryText = (TextView)view.findViewById(R.id.menuItemSummary);
        collapseView = view.findViewById(R.id.menuItemCollapsible);
    }

    @Override
    public void setAccessMode(final LicenseCategory type) {
        if (isLocked()) {
            setOverlayVisible(false);
        }
        super.setAccessMode(type);
    }

    public void setOverlayVisible(final boolean isVisible) {
        // Does nothing while locked or when the layout has no collapsible view, so the view keeps
        // its current visibility.
        if ((isLocked() == false) && (collapseView != null)) {
            collapseView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            expanded = isVisible;
        }
    }

    public void toggleExpanded() {
        expanded = !expanded;
        setOverlayVisible(expanded);
    }

    @Override
    protected void notifyClick(final int senderViewId) {
        toggleExpanded();
        super.notifyClick(senderViewId);
    }
}
