/*
 * Shows an item's status through a background image, a status icon, the root view background and
 * an enabled or disabled text, and shows a premium tag while the item is locked. bindViews must
 * run before setStatus or setAccessMode, since both use the views it looks up. bindViews ends by
 * putting the item in the DISABLED state.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.quanorix.ems.R;

public class StatusMenuItem extends StatusTextMenuItem
{
    private ImageView statusBackgroundView;
    private ImageView statusIconView;
    private View premiumTagView;

    @Override
    public void bindViews(View rootView)
    {
        // setStatus is called only after both this class's views and the base class's views are
        // bound.
        statusBackgroundView = (ImageView) rootView.findViewById(R.id.menu_item_status_background);
        statusIconView = (ImageView) rootView.findViewById(R.id.menu_item_status_icon);
        premiumTagView = rootView.findViewById(R.id.menu_item_premium_tag);
        super.bindViews(rootView);
        setStatus(MenuItemStatus.DISABLED);
    }

    @Override
    public void setStatus(MenuItemStatus status)
    {
        // The text defaults to the enabled string and only DISABLED switches it; a status matched
        // by no case leaves both image resources at 0.
        int statusBackgroundRes = 0;
        int statusIconRes = 0;
        int statusTextRes = R.string.common_enabled;

        switch (status)
        {
            case NORMAL:
                statusBackgroundRes = R.drawable.tile_status_background_normal;
                statusIconRes = R.drawable.tile_status_icon_normal;
                break;
            case ATTENTION_REQUIRED:
                statusBackgroundRes = R.drawable.tile_status_background_warning;
                statusIconRes = R.drawable.tile_status_icon_warning;
                break;
            case SECURITY_RISK:
                statusBackgroundRes = R.drawable.tile_status_background_security_risk;
                statusIconRes = R.drawable.tile_status_icon_security_risk;
                break;
            case DISABLED:
                statusBackgroundRes = R.drawable.tile_status_background_disabled;
                statusIconRes = R.drawable.tile_status_icon_disabled;
                statusTextRes = R.string.common_disabled;
                break;
        }

        // The background bitmap is loaded through RtlMirror, while the icon is set as a plain
        // resource.
        statusBackgroundView.setImageBitmap(RtlMirror.loadMirroredBitmap(statusBackgroundRes));
        statusIconView.setImageResource(statusIconRes);
        // The root view background comes from getStatusBackgroundRes, separate from the background
        // image chosen above.
        getRootView().setBackgroundResource(getStatusBackgroundRes(status));

        // The icon frame is hidden on every status change.
        hideIconFrame();
        setValueRes(statusTextRes);
    }

    @Override
    public void setAccessMode(LicenseCategory licenseType) {
        super.setAccessMode(licenseType);
        // The base call runs first so isLocked reflects the new category; GONE rather than
        // INVISIBLE, so the tag takes no space when unlocked.
        premiumTagView.setVisibility(isLocked() ? View.VISIBLE : View.GONE);
    }
}
