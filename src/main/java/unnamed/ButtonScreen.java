/*
 * Extends a menu fragment with a primary switch item row, an optional action button and a footer,
 * all found in the root view given to bindViews. Primary and secondary text both build the same
 * item, but only primary text makes its row visible. The action button appears only under the free
 * license category, and clicks on it go to this fragment.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

public abstract class ButtonScreen extends AbstractMenuFragment {
    private View footerView;
    private View rootView4;
    private View actionButton;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        this.rootView4 = view;
        this.footerView = view.findViewById(R.id.base_pager_fragment_settings_footer);
        this.actionButton = view.findViewById(R.id.base_pager_fragment_settings_button_action);

        // The action button is optional in the layout; without it no listener is set and
        // setAccessMode leaves it alone.
        if (this.actionButton != null) {
            this.actionButton.setOnClickListener(this);
        }

        RtlMirror.mirrorView(this.footerView);
    }

    /**
     * The view of the primary switch item at the top of the screen.
     */
    public View getHeaderView() {
        return rootView4.findViewById(R.id.base_pager_fragment_primary_item);
    }

    public void setButtonEnabled(boolean enabled) {
        // Expects the item registered under the primary id to be a SwitchMenuItem; any other type
        // fails the cast.
        SwitchMenuItem button = (SwitchMenuItem)findMenuItem(R.id.base_pager_fragment_primary_item);
        button.setOverlayVisible(enabled);
    }

    public void setPrimaryText(int textResId) {
        setPrimaryText(textResId, AccessRight.EVERYONE);
    }

    /**
     * The screen's header is its primary switch item, titled with the text.
     */
    public void setHeader(int textResId) {
        setPrimaryText(textResId);
    }

    public void setPrimaryText(int textResId, AccessRight accessRight) {
        // Rebuilds the item on the shared primary view and then shows the row, so a row hidden
        // before becomes visible.
        createMenuItem(rootView4.findViewById(R.id.base_pager_fragment_primary_item), textResId, 0, true, accessRight);
        setHasPrimaryItem(true);
    }

    /**
     * Shows or hides the row of the primary item.
     */
    private void setHasPrimaryItem(boolean hasPrimaryItem) {
        ViewUtils.setVisible(rootView4.findViewById(R.id.base_pager_fragment_primary_item), hasPrimaryItem);
    }

    public void setSecondaryText(int textResId) {
        setSecondaryText(textResId, AccessRight.EVERYONE);
    }

    public void setSecondaryText(int textResId, AccessRight accessRight) {
        createMenuItem(rootView4.findViewById(R.id.base_pager_fragment_primary_item), textResId, 0, false, accessRight);
    }

    public boolean isButtonEnabled() {
        SwitchMenuItem button = (SwitchMenuItem)findMenuItem(R.id.base_pager_fragment_primary_item);
        return button.isChecked();
    }

    public void setFooterVisible(boolean visible) {
        // The footer must exist in the layout, since it is used without a null check; hiding uses
        // GONE, so it frees its space.
        if (visible) {
            this.footerView.setVisibility(View.VISIBLE);
        } else {
            this.footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAccessMode(LicenseCategory type) {
        super.setAccessMode(type);

        if (actionButton != null) {
            // For example FREE shows the button, while any other category, including null, hides
            // it.
            if (type == LicenseCategory.FREE) {
                actionButton.setVisibility(View.VISIBLE);
            } else {
                actionButton.setVisibility(View.GONE);
            }
        }
    }
}
