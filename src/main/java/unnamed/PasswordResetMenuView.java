/*
 * Menu fragment listing five password reset methods, each an icon item with a title, icon and
 * status text. The owning page turns each item on or off through the enable setters, sets the
 * header subtitle from a lock reason and shows or hides the lock header; all of these need
 * bindViews to have built the items and stored the header views.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

public class PasswordResetMenuView extends AbstractMenuFragment {

    private TextView headerSubtitle;

    private View lockHeaderBox;

    public PasswordResetMenuView() {
        setContentLayoutId(R.layout.password_reset_main_page);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        // Each item is created first so that findToggleItem can find it by the same id and set its
        // status line.
        createIconItem(view.findViewById(R.id.email_confirmation), R.string.antitheft_password_reset_email, R.drawable.menu_icon_email);
        findToggleItem(R.id.email_confirmation).setStatusText(R.string.antitheft_password_reset_email_status);
        createIconItem(view.findViewById(R.id.trusted_friend), R.string.antitheft_trusted_friends, R.drawable.menu_icon_trusted_friend);
        findToggleItem(R.id.trusted_friend).setStatusText(R.string.antitheft_password_reset_trusted_friend);
        createIconItem(view.findViewById(R.id.web_portal), R.string.web_portal_menu, R.drawable.menu_icon_portal);
        findToggleItem(R.id.web_portal).setStatusText(R.string.web_portal_password_reset);
        createIconItem(view.findViewById(R.id.customer_care), R.string.antitheft_password_reset_customer_care, R.drawable.menu_icon_customer_care_form);
        findToggleItem(R.id.customer_care).setStatusText(R.string.antitheft_password_reset_customer_care_status);
        createIconItem(view.findViewById(R.id.customer_care_call), R.string.antitheft_password_reset_customer_care_call, R.drawable.menu_icon_call);
        findToggleItem(R.id.customer_care_call).setStatusText(R.string.antitheft_password_reset_customer_care_call_status);
        // Header views are kept for setStatusText and setHeaderVisible.
        headerSubtitle = (TextView) view.findViewById(R.id.header_subtitle);
        lockHeaderBox = view.findViewById(R.id.lock_header_box);
    }

    /**
     * These setters only change whether one item is enabled; which items exist is fixed in
     * bindViews.
     */
    public void setEmailResetEnabled(boolean automaticPasswordResetEnabled) {
        findMenuItem(R.id.email_confirmation).setEnabled(automaticPasswordResetEnabled);
    }

    public void setTrustedFriendsEnabled(boolean trustedFriendsEnabled) {
        findMenuItem(R.id.trusted_friend).setEnabled(trustedFriendsEnabled);
    }

    public void setPortalEnabled(boolean webPortalEnabled) {
        findMenuItem(R.id.web_portal).setEnabled(webPortalEnabled);
    }

    public void setCustomerCareEnabled(boolean enabled) {
        findMenuItem(R.id.customer_care).setEnabled(enabled);
    }

    public void setCustomerCareCallEnabled(boolean enabled) {
        findMenuItem(R.id.customer_care_call).setEnabled(enabled);
    }

    /**
     * The reason number is turned into a title by LockReasonTexts.
     */
    public void setStatusText(int reason) {
        headerSubtitle.setText(LockReasonTexts.getReasonTitle(reason));
    }

    public void setHeaderVisible(boolean show) {
        // Hidden uses GONE, so the box takes no space.
        if (show) {
            lockHeaderBox.setVisibility(View.VISIBLE);
        } else {
            lockHeaderBox.setVisibility(View.GONE);
        }
    }
}
