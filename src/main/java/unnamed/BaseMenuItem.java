/*
 * Drives one menu row: bindViews finds the title, icon, icon frame, info badge and access overlay
 * in the inflated view and registers this object as click listener on the root, overlay and badge,
 * so the setters that touch those views must run after binding. A MenuItemStatus picks the root
 * background, the status drawable behind the icon and whether the row is enabled. Access state,
 * applied through setAccessMode and onResume, shows the info badge and the overlay. A click on the
 * overlay while the access right is missing is confirmed first and then passed on as a click of
 * the root. The many value setters all funnel into setValueRes or setValueText, which subclasses
 * replace.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

/**
 * Default menu item.
 *
 */
public class BaseMenuItem extends BaseController implements ViewBinder {

    public enum MenuItemStatus {
        NORMAL,
        INFORMATION,
        ATTENTION_REQUIRED,
        SECURITY_RISK,
        DISABLED;

        /**
         * Maps each Severity constant of the same name to its match; any other Severity value
         * falls to DISABLED. A null argument throws NullPointerException when switched on.
         */
        public static MenuItemStatus fromSecurityStatus(final Severity status) {
            MenuItemStatus menuItemStatus;

            switch (status) {
                case ATTENTION_REQUIRED:
                    menuItemStatus = ATTENTION_REQUIRED;
                    break;
                case SECURITY_RISK:
                    menuItemStatus = SECURITY_RISK;
                    break;
                case INFORMATION:
                    menuItemStatus = INFORMATION;
                    break;
                case NORMAL:
                    menuItemStatus = NORMAL;
                    break;
                default:
                    menuItemStatus = DISABLED;
                    break;
            }

            return menuItemStatus;
        }
    }

    private TextView titleView;
    private View infoView;
    /**
     * Stays NORMAL until setStatus is called; getStatus reads it back.
     */
    private MenuItemStatus status = MenuItemStatus.NORMAL;
    private View rootView;
    private View overlayView;
    private View iconView;
    private View iconFrame;
    /**
     * Icon drawable last given to setIcon; zero means no icon, and setStatus then leaves the icon
     * and frame untouched.
     */
    private int iconRes;
    /**
     * Wanted clickability of the root, kept apart from the enabled state so re-enabling restores
     * it; it may be set before bindViews.
     */
    private boolean clickableEnabled = true;

    @Override
    public void bindViews(final View view) {

        // The root is its own click target; its clickability comes from clickableEnabled, so a
        // setClickable call made before binding still applies.
        rootView = view;

        rootView.setOnClickListener(this);
        rootView.setClickable(clickableEnabled);

        overlayView = view.findViewById(getOverlayViewId());
        if (overlayView != null) {
            // The tag links the overlay view back to this item.
            overlayView.setTag(this);
            overlayView.setOnClickListener(this);
        }

        iconView = view.findViewById(R.id.menuItemIcon);
        iconFrame = view.findViewById(R.id.menuItemIconFrame);
        titleView = (TextView)view.findViewById(R.id.menuItemTitle);
        infoView = rootView.findViewById(R.id.menuItemInfo);
        // The badge is optional in the layout, so it is wired only when present.
        if (infoView != null) {
            infoView.setOnClickListener(this);
        }

        RtlMirror.mirrorView(rootView);
    }

    /**
     * Subclasses may return another id; notifyClick compares a click's sender with this id to
     * decide whether confirmation is needed.
     */
    protected int getOverlayViewId() {
        return R.id.menuItemOverlay;
    }

    public void setTitle(final String text) {
        titleView.setText(text);
    }

    /**
     * Sets the status, which determines the item background, the status icon and the enabled state.
     */
    public void setStatus(final MenuItemStatus newStatus) {

        status = newStatus;

        // Every status other than DISABLED enables the row again, so a status change also undoes
        // an earlier setEnabled(false).
        boolean enabled = true;
        int background = getStatusBackgroundRes(newStatus);
        int statusIcon = getStatusIconRes(newStatus);

        setEnabledState(enabled);

        switch (newStatus) {
            case DISABLED:
                setEnabledState(false);
                break;
            default:
                // no-op
                break;
        }

        // The icon and status frame are redrawn only once an icon has been set; NORMAL and
        // DISABLED give status icon 0, which clears the frame's background. Example:
        // ATTENTION_REQUIRED puts statusAttention on the frame, backgroundAttention on the root
        // and leaves the row enabled.
        if (iconRes != 0) {
            iconView.setBackgroundResource(iconRes);
            iconFrame.setBackgroundResource(statusIcon);
        }

        rootView.setBackgroundResource(background);
    }

    @Override
    public void setAccessMode(final LicenseCategory type) {
        super.setAccessMode(type);

        if (infoView != null) {
            // The badge shows only while free mode is active and the new type is FREE, with the
            // drawable chosen by layout direction; in every other case it loses its background and
            // leaves the layout.
            if (isFreeModeActive() && type == LicenseCategory.FREE) {
                infoView.setVisibility(View.VISIBLE);
                infoView.setBackgroundResource(RtlMirror.isRtl()
                        ? R.drawable.infoBadgeRtl : R.drawable.infoBadge);
            }
            else {
                infoView.setBackgroundDrawable(null);
                infoView.setVisibility(View.GONE);
            }
        }
    }

    public void setTitleRes(final int textId) {
        titleView.setText(textId);
    }

    /**
     * Set item icon. Param: menu item icon resId
     */
    public void setIcon(final int iconId) {

        // Stored even when zero, so setStatus knows whether to redraw the icon.
        iconRes = iconId;

        // A non-zero id shows both icon and frame; zero hides them.
        if (iconRes != 0) {

            iconView.setBackgroundResource(iconId);
            iconView.setVisibility(View.VISIBLE);

            if (iconFrame != null) {
                iconFrame.setVisibility(View.VISIBLE);
            }
        }
        else if (iconView != null) {

            iconView.setVisibility(View.GONE);

            if (iconFrame != null) {
                iconFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set value visible. Param: Value textView visible state
     */
    public void setValueVisible(final boolean visible) {
        // The value label is looked up on each call rather than kept from binding.
        final View valueView = rootView.findViewById(R.id.valueLabel);
        valueView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the text in the value label.
     */
    public void setValueText(final String text) {
        // Writing text also makes the label visible.
        final TextView valueView = (TextView) rootView.findViewById(R.id.valueLabel);
        valueView.setText(text);
        valueView.setVisibility(View.VISIBLE);
    }

    public void setValueRes(final int textId) {
        // Resolves the string here and goes through setValueText. StatusTextMenuItem replaces both
        // methods with its own, and the aliases below all reach whichever setValueRes the object's
        // class provides.
        setValueText(ResourceText.getString(textId));
    }

    /*
     * The names the menus use for the value text and the enabled state.
     */
    public void setDescriptionRes(final int textId) {
        setValueRes(textId);
    }

    public void setStatusText(final int textId) {
        setValueRes(textId);
    }

    public void setSummaryRes(final int textId) {
        setValueRes(textId);
    }

    public void setSummary(final int textId) {
        setValueRes(textId);
    }

    public void setDetail(final int textId) {
        setValueRes(textId);
    }

    public void setDescription(final int textId) {
        setValueRes(textId);
    }

    public void setDescription(final String text) {
        setValueText(text);
    }

    public void setText(final int textId) {
        setValueRes(textId);
    }

    public void setEnabled(final boolean isEnabled) {
        setEnabledState(isEnabled);
    }

    public void setActionEnabled(final boolean isEnabled) {
        setEnabledState(isEnabled);
    }

    public int getItemId() {
        return getRootId();
    }

    public void attachView(final View view) {
        bindViews(view);
    }

    /**
     * Applies the access state again, as a resume does, for an item made after its page resumed.
     */
    public void update() {
        onResume();
    }

    /**
     * Clicks of this item go straight to the listener.
     */
    public void setMenuListener(final BaseController.ClickListener listener) {
        setClickListener(listener);
    }

    /**
     * Set enabled state. Param: isEnabled
     */
    public void setEnabledState(final boolean isEnabled) {
        // Enabling restores the wanted clickability rather than forcing true, so a row made
        // non-clickable stays so; disabling always makes the root non-clickable.
        if (isEnabled) {
            rootView.setEnabled(true);
            rootView.setClickable(clickableEnabled);
        }
        else {
            rootView.setEnabled(false);
            rootView.setClickable(false);
        }
    }

    public MenuItemStatus getStatus() {
        return status;
    }

    public int getRootId() {
        return rootView.getId();
    }

    protected boolean isClickableEnabled() {
        return clickableEnabled;
    }

    public void setVisible(final boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Skips the confirmation check in notifyClick and hands the id straight to the base class.
     */
    protected void dispatchClick(final int senderId) {
        super.notifyClick(senderId);
    }

    protected void onRootClick() {
        // Reports the root's id, so a confirmed overlay click reaches the listener as a plain row
        // click; subclasses override this to handle the click themselves.
        dispatchClick(rootView.getId());
    }

    @Override
    protected void notifyClick(final int senderId) {
        // A click on the overlay needs confirmation while the access right is missing
        if (senderId == getOverlayViewId() && lacksAccessRight()) {

            // Only when the confirmer runs the callback does the click go on, as a root click.
            confirm(getActionKind(), new ActionConfirmer.Callback() {
                @Override
                public void run() {
                    onRootClick();
                }
            });
        }
        else {
            dispatchClick(senderId);
        }
    }

    /**
     * Drawable for the icon frame; 0 for NORMAL and DISABLED means no status drawable.
     */
    public static int getStatusIconRes(final MenuItemStatus status) {
        int statusIcon;
        switch (status) {
            case ATTENTION_REQUIRED:
                statusIcon = R.drawable.statusAttention;
                break;
            case SECURITY_RISK:
                statusIcon = R.drawable.statusRisk;
                break;
            case INFORMATION:
                statusIcon = R.drawable.statusInformation;
                break;
            case NORMAL:
            case DISABLED:
            default:
                statusIcon = 0;
                break;
        }
        return statusIcon;
    }

    public static int getStatusBackgroundRes(final MenuItemStatus status) {
        // NORMAL, DISABLED and any unmatched status keep backgroundNormal.
        int background = R.drawable.backgroundNormal;
        switch (status) {
            case ATTENTION_REQUIRED:
                background = R.drawable.backgroundAttention;
                break;
            case SECURITY_RISK:
                background = R.drawable.backgroundRisk;
                break;
            case INFORMATION:
                background = R.drawable.backgroundInformation;
                break;
            case NORMAL:
            case DISABLED:
            default:
                // keep the default value
                break;
        }
        return background;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The overlay covers the row exactly while the access right is missing.
        setOverlayVisible(lacksAccessRight());
    }

    private void setOverlayVisible(final boolean isVisible) {
        if (overlayView != null) {
            overlayView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    public void hideIconFrame() {
        if (iconFrame != null) {
            iconFrame.setVisibility(View.GONE);
        }
    }

    public void applyDescriptor(final ListItemSettings descriptor) {
        // isVisible drives both the enabled state and the visibility. setClickable runs last, so
        // the root's clickability ends as isClickEnabled even when the row was just disabled.
        setEnabledState(descriptor.isVisible());
        setVisible(descriptor.isVisible());
        setClickable(descriptor.isClickEnabled());
        setFreeModeActive(descriptor.isPremium());
        setAccessRight(descriptor.getAudience());
    }

    public void setClickable(final boolean isClickable) {
        // Stored first so a later bindViews or setEnabledState(true) applies it again; the root is
        // touched only once bound.
        clickableEnabled = isClickable;
        if (rootView != null) {
            rootView.setClickable(isClickable);
        }
    }
}
