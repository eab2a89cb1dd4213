/*
 * Binds one status row: a title, a status icon over a background, an action icon and an optional
 * mode badge, with the whole row clickable. setStatus maps a product status to icon and background
 * drawables and to whether the row takes clicks, then starts the icon's frame animation. Row
 * clicks follow the BaseController path to the click listener. In active free mode a FREE access
 * mode swaps the status images for a badge.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


public class StatusItemViewHolder extends BaseController implements ViewBinder {

    private TextView titleView;
    private ImageView statusIcon;
    private ImageView statusBackground;
    private ImageView actionIcon;
    private ImageView modeIcon;
    private View itemView;

    @Override
    public void bindViews(View rootView) {
        this.itemView = rootView;
        // The whole row takes clicks; onRelease removes this listener again.
        itemView.setOnClickListener(this);
        statusBackground = (ImageView) rootView.findViewById(R.id.status_background);
        statusIcon = (ImageView) rootView.findViewById(R.id.status_icon);
        actionIcon = (ImageView) rootView.findViewById(R.id.action_icon);
        titleView = (TextView) rootView.findViewById(R.id.title);
        // The mode badge may be absent from the layout, which setAccessMode allows for.
        modeIcon = (ImageView) rootView.findViewById(R.id.mode_icon);

        RtlMirror.mirrorView(itemView);
    }

    public void setSelectedState(boolean selected) {
        itemView.setSelected(selected);
    }

    public void setStatus(ProductStatus productStatus) {
        int iconId = 0;
        int statusId = 0;
        boolean clickable = true;
        // A null status is shown as NORMAL.
        ProductStatus status = productStatus == null ? ProductStatus.NORMAL : productStatus;
        switch (status) {
            case SECURITY_RISK:
                iconId = R.drawable.status_icon_security_risk;
                statusId = R.drawable.status_background_security_risk;
                break;
            case ATTENTION_REQUIRED:
                iconId = R.drawable.status_icon_attention;
                statusId = R.drawable.status_background_attention;
                break;
            case NORMAL:
                iconId = R.drawable.status_icon_ok;
                statusId = R.drawable.status_background_ok;
                break;
            // TURNED_OFF and BUY share the off images and stay clickable; DISABLED uses the same
            // images but the row stops taking clicks.
            case TURNED_OFF:
            case BUY:
                iconId = R.drawable.status_icon_off;
                statusId = R.drawable.status_background_off;
                break;
            case DISABLED:
                iconId = R.drawable.status_icon_off;
                statusId = R.drawable.status_background_off;
                clickable = false;
                break;
            case BACKGROUND_PROGRESS:
                iconId = R.drawable.status_icon_progress;
                statusId = R.drawable.status_background_ok;
                break;
            case BACKGROUND_PROGRESS_ATTENTION_REQUIRED:
                iconId = R.drawable.status_icon_progress;
                statusId = R.drawable.status_background_attention;
                break;
            case BACKGROUND_PROGRESS_SECURITY_RISK:
                iconId = R.drawable.status_icon_progress;
                statusId = R.drawable.status_background_security_risk;
                break;
            case INFORMATION:
                iconId = R.drawable.status_icon_information;
                statusId = R.drawable.status_background_information;
        }

        statusIcon.setImageResource(iconId);
        // The background is loaded as a mirrored bitmap, while the icon is set as a plain
        // resource.
        statusBackground.setImageBitmap(RtlMirror.loadMirroredBitmap(statusId));
        itemView.setClickable(clickable);
        // Runs after the icon is set, so the animation starts on the new drawable.
        ViewUtils2.startFrameAnimation(statusIcon);
    }

    public void setTitle(int stringId) {
        titleView.setText(stringId);
    }

    public void setActionIcon(int iconId) {
        actionIcon.setImageResource(iconId);
    }

    @Override
    public void setAccessMode(LicenseCategory type) {
        super.setAccessMode(type);
        // Only with the badge view present and free mode active does the row change; otherwise
        // only the stored mode changes.
        if ((modeIcon != null) && isFreeModeActive()) {
            // FREE shows the badge and hides the status icon and background; any other type clears
            // the badge and shows them, so switching back from FREE restores the status images.
            boolean free = (type == LicenseCategory.FREE);
            if (free) {
                modeIcon.setImageResource(R.drawable.free_mode_badge);
            } else {
                modeIcon.setImageDrawable(null);
            }

            ViewUtils.setVisible(statusIcon, !free);
            ViewUtils.setVisible(statusBackground, !free);
        }
    }

    @Override
    protected void onRelease() {
        // The row's click listener is removed before the base release drops the controller's own
        // listener.
        if (itemView != null) {
            itemView.setOnClickListener(null);
        }
        super.onRelease();
    }

}
