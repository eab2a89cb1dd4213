/*
 * Drives a page toolbar: it binds the bar, title, icon, status and optional selection bar, keeps
 * fixed, overflow, bottom and selection button lists, and inflates each list into its container
 * with the button as the view's tag. Menu-button taps send a navigation code; button and popup
 * taps pass an access check, then dispatchAction opens the overflow popup or calls the action
 * listener. setMode reads the flag stored by setVisible and clears the fixed and overflow buttons,
 * so those must be set again after a mode change.
 */
package unnamed;

import com.quanorix.ems.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ToolbarPresenter extends BaseController implements ViewBinder, ActionPopupMenu.ItemSelectListener {
    private View barView;
    private TextView titleView;
    protected ImageView iconView;
    protected ImageView checkIcon;
    /**
     * Icon resource remembered so setMode can restore it; zero until setIcon runs.
     */
    private int iconRes;
    private View selectionBarView;
    private View selectionMenuButton;

    private TextView selectionCountView;

    private View statusView;
    private String title;
    /**
     * Read by setMode to decide whether the check icon reappears in standard mode.
     */
    private boolean checkEnabled = false;
    protected View menuButton;
    private List<PageButton> fixedButtons = new ArrayList<PageButton>();
    private List<PageButton> overflowButtons = new ArrayList<PageButton>();
    private List<PageButton> bottomButtons = new ArrayList<PageButton>();
    private List<PageButton> selectionButtons = new LinkedList<PageButton>();
    private LinearLayout bottomBarContainer;
    private LinearLayout fixedButtonsContainer;
    private LinearLayout selectionActionsContainer;
    /**
     * Set only by setVisible; setMode and setStatus show views only while it is true.
     */
    private boolean visible;
    private ActionPopupMenu popupMenu;
    private ToolbarScreen.ActionListener actionListener;

    @Override
    public void bindViews(View view) {
        barView = view.findViewById(R.id.customization_toolbar_bar);

        titleView = (TextView)view.findViewById(R.id.customization_toolbar_title);
        iconView = (ImageView)view.findViewById(R.id.customization_toolbar_icon);
        checkIcon = (ImageView)view.findViewById(R.id.customization_toolbar_check);

        statusView = view.findViewById(R.id.customization_toolbar_status);
        bottomBarContainer = (LinearLayout) view.findViewById(R.id.customization_toolbar_buttons_bottom);
        fixedButtonsContainer = (LinearLayout) view.findViewById(R.id.customization_toolbar_buttons_fixed);
        selectionActionsContainer = (LinearLayout) view.findViewById(R.id.customization_toolbar_action_buttons);
        // The menu button is required in the bar layout, since it is used without a null check;
        // the selection bar's button shares its id, so handleClick treats both alike.
        menuButton = barView.findViewById(R.id.customization_toolbar_button);
        menuButton.setOnClickListener(this);
        menuButton.setClickable(true);

        selectionBarView = view.findViewById(R.id.customization_toolbar_selection);
        if (selectionBarView != null) {
            selectionMenuButton = selectionBarView.findViewById(R.id.customization_toolbar_button);
            selectionMenuButton.setOnClickListener(this);
            selectionMenuButton.setClickable(true);

            selectionCountView = (TextView)selectionBarView.findViewById(R.id.customization_toolbar_title);
        }

        // A zero icon means none was chosen before binding, so the default app icon is used; the
        // default title is only stored here and reaches the title view through setTitle or
        // setMode.
        this.setIcon(iconRes != 0 ? iconRes : R.drawable.customization_toolbar_app_icon);
        this.title = ResourceText.getString(R.string.customization_device);

        RtlMirror.mirrorView(barView);
    }

    public void setVisible(boolean isVisible) {
        // Touches only the selection bar and status view; the main bar follows the stored flag on
        // the next setMode.
        this.visible = isVisible;
        if (selectionBarView != null) {
            selectionBarView.setVisibility(this.visible ? View.VISIBLE : View.GONE);
        }

        if (statusView != null) {
            statusView.setVisibility(this.visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(int titleResId) {
        setTitle(ResourceText.getString(titleResId));
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setStatus(Severity status) {
        if (statusView != null) {
            // When the toolbar is not visible the status view's visibility is left as it was; only
            // its background changes.
            if (visible) {
                statusView.setVisibility(View.VISIBLE);
            }

            switch (status) {
                case UNDEFINED:
                    statusView.setBackgroundResource(R.drawable.customization_toolbar_status_unprotected);
                    break;
                case INFORMATION:
                    statusView.setBackgroundResource(R.drawable.customization_toolbar_status_limited);
                    break;
                case ATTENTION_REQUIRED:
                    statusView.setBackgroundResource(R.drawable.customization_toolbar_status_attention);
                    break;
                case SECURITY_RISK:
                    statusView.setBackgroundResource(R.drawable.customization_toolbar_status_critical);
                    break;
                case NORMAL:
                    statusView.setBackgroundResource(R.drawable.customization_toolbar_status_protected);
                    break;
            }
        }
    }

    public void setSelectedCount(int selectedItemsCount) {
        // Ignored unless the selection bar is shown, so a count set while it is hidden is lost.
        if (isSelectionVisible())
        this.selectionCountView.setText(String.valueOf(selectedItemsCount));
    }

    public void setBottomButtons(final List<PageButton> bottomButtons) {
        // The stored list is cleared first, which is why refreshBottomButtons passes a fresh copy;
        // passing the field itself would empty it before addAll.
        this.bottomButtons.clear();
        if (bottomButtons != null) {
            this.bottomButtons.addAll(bottomButtons);
        }

        // Inflates from the argument, so null leaves the old views in place; the bar is only ever
        // shown here, never hidden on an empty list.
        inflateButtons(bottomButtons, this.bottomBarContainer, R.layout.customization_toolbar_button);

        if (this.bottomButtons.size() > 0) {
            this.setBottomVisible(true);
        }
    }

    public void setBottomVisible(boolean setVisible) {
        if (bottomBarContainer != null) {
            bottomBarContainer.setVisibility(setVisible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isBottomVisible() {
        return this.bottomBarContainer.getVisibility() == View.VISIBLE;
    }

    public int getBarHeight() {
        return this.bottomBarContainer.getHeight();
    }

    public void setSelectionButtons(List<PageButton> selectionActionButtons) {
        // Keeps the caller's list itself, not a copy, so the clear in setMode empties that list.
        this.selectionButtons = selectionActionButtons;
        inflateButtons(selectionActionButtons, this.selectionActionsContainer, R.layout.customization_toolbar_action_button);
    }

    public void setIcon(int iconResId) {
        this.iconRes = iconResId;

        if (iconView != null) {
            iconView.setImageResource(iconRes);
        }
    }

    public void refreshButtons() {
        rebuildFixedButtons();
        refreshBottomButtons();
    }

    private void refreshBottomButtons() {
        // Rebuilds only while the bottom bar is shown.
        if (bottomBarContainer != null && bottomBarContainer.getVisibility() == View.VISIBLE) {
            setBottomButtons(new ArrayList<PageButton>(bottomButtons));
        }
    }

    private void rebuildFixedButtons() {
        // With overflow items, an overflow-menu button is appended to a copy so the stored fixed
        // list never holds it, and a new popup is built from the overflow list; tapping that
        // button reaches dispatchAction, which shows the popup.
        if (overflowButtons.size() > 0) {
            List<PageButton> fixedButtonsWithMenuBtn = new ArrayList<PageButton>(this.fixedButtons);
            fixedButtonsWithMenuBtn.add(ActionButtons.OVERFLOW_MENU);
            inflateButtons(fixedButtonsWithMenuBtn, this.fixedButtonsContainer, R.layout.customization_toolbar_button_image);

            showOverflowMenu(overflowButtons);
        } else {
            this.inflateButtons(fixedButtons, this.fixedButtonsContainer, R.layout.customization_toolbar_button_image);
        }
    }

    public void addFixedButtons(List<PageButton> value, boolean addToFront) {
        if (addToFront) {
            // Inserting at index 0 keeps the new buttons in their own order ahead of the existing
            // ones.
            fixedButtons.addAll(0, value);
        } else {
            fixedButtons.addAll(value);
        }

        rebuildFixedButtons();
    }

    public void addOverflowButtons(List<PageButton> value, boolean addToFront) {
        // An empty list changes nothing and skips the rebuild.
        if (value.size() > 0) {
            if (overflowButtons == null) {
                overflowButtons = new ArrayList<PageButton>();
            }

            if (addToFront) {
                overflowButtons.addAll(0, value);
            } else {
                overflowButtons.addAll(value);
            }

            rebuildFixedButtons();
        }
    }

    public void setFixedButtons(List<PageButton> fixedButtons) {
        // Passing no overflow list clears any overflow buttons, so the rebuilt bar has no
        // overflow-menu button.
        setButtons(fixedButtons, null);
    }

    public void setButtons(List<PageButton> fixedButtons, List<PageButton> overflowButtons) {
        // Null lists count as empty; both lists are replaced before a single rebuild.
        this.fixedButtons.clear();
        if (fixedButtons != null) {
            this.fixedButtons.addAll(fixedButtons);
        }

        this.overflowButtons.clear();
        if (overflowButtons != null) {
            this.overflowButtons.addAll(overflowButtons);
        }

        rebuildFixedButtons();
    }

    private void showOverflowMenu(List<PageButton> buttons) {
        // Each rebuild creates a fresh popup carrying the current rights, with items in list
        // order.
        this.popupMenu = new ActionPopupMenu();
        this.popupMenu.setCurrentRights(this.getCurrentRights());
        this.popupMenu.setListener(this);

        for (PageButton actionButton : buttons) {
            this.popupMenu.addItem(actionButton);
        }
    }

    /** Creates buttons from metadata */
    private void inflateButtons(final List<PageButton> buttons, final LinearLayout container, int resLayoutId) {
        if (buttons != null && container != null) {
            Context context = container.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            // Old views are removed before inflating, so each call replaces the container's
            // content.
            container.removeAllViews();

            for (PageButton button : buttons) {
                int labelStringId = button.getLabelId();

                View buttonView = inflater.inflate(resLayoutId, container, false);
                // The tag lets handleClick map the view back to its button.
                buttonView.setTag(button);

                if (buttonView.findViewById(R.id.customization_toolbar_button_img) != null) {
                    // Only the RTL_MIRRORED button under the ar language setting gets a mirrored
                    // bitmap; all others use the plain icon resource.
                    if (button == ActionButtons.RTL_MIRRORED && "ar".equals(Settings3.getValue(PrefKeys.LANGUAGE))) {
                        ((ImageView) buttonView.findViewById(R.id.customization_toolbar_button_img)).setImageBitmap(RtlMirror.loadMirroredBitmap(button.getIconId()));
                    } else {
                        ViewUtils.setImageRes(buttonView, R.id.customization_toolbar_button_img, button.getIconId());
                    }
                }

                // A button the current rights forbid shows its lock view, which the layout must
                // contain; it stays clickable and asks for confirmation when tapped.
                if (!hasAccess(button)) {
                    View lockButton = buttonView.findViewById(R.id.customization_toolbar_button_img_lock);
                    lockButton.setVisibility(View.VISIBLE);
                }

                // A label id of zero means no label.
                if (labelStringId != 0 && buttonView.findViewById(R.id.customization_toolbar_button_img_text) != null) {
                    ViewUtils.setTextRes(buttonView, R.id.customization_toolbar_button_img_text, labelStringId);
                }

                buttonView.setOnClickListener(this);

                // In right-to-left mode each view is inserted at index 0, so buttons A, B, C end
                // up as children in the order C, B, A.
                if (RtlMirror.isRtl()) {
                    container.addView(buttonView, 0);
                } else {
                    container.addView(buttonView);
                }

            }
        }
    }

    private boolean hasAccess(PageButton button) {
        return getCurrentRights().isAllowed(button.getActionKind());
    }

    @Override
    public void handleClick(View eventSender) {
        ViewUtils2.hideKeyboard(barView);
        int id = eventSender.getId();

        if (id == R.id.customization_toolbar_button) {
            onMenuClicked();
        } else if (eventSender.getTag() instanceof PageButton) {
            this.onButtonClicked((PageButton) eventSender.getTag());
        }
    }

    protected void onMenuClicked() {
        // The navigation code depends on whether the selection bar is currently shown.
        if (this.isSelectionVisible()) {
            this.dispatchAction(ActionButtons.SELECTION_NAVIGATION.getCode());
        } else {
            this.dispatchAction(ActionButtons.NAVIGATION.getCode());
        }
    }

    private void onButtonClicked(final PageButton actionButton) {
        AccessRight requiredActionKind = actionButton.getActionKind();
        AccessRights rights = getCurrentRights();

        // Allowed buttons dispatch at once; otherwise confirm gets a callback that dispatches the
        // same code once run.
        if (rights.isAllowed(requiredActionKind)) {
            this.dispatchAction(actionButton.getCode());
        } else {
            this.confirm(actionButton.getActionKind(), new ActionConfirmer.Callback() {
                @Override
                public void run() {
                    dispatchAction(actionButton.getCode());
                }
            });
        }
    }

    public void setMode(ToolbarScreen.Mode mode) {
        // Every mode change drops the fixed and overflow buttons, their views and the popup, so
        // callers set buttons again afterwards.
        this.fixedButtons.clear();
        this.fixedButtonsContainer.removeAllViews();
        if (this.overflowButtons != null) {
            this.overflowButtons.clear();
            this.popupMenu = null;
        }

        // INVISIBLE keeps the bar's space while hidden; standard mode then shows it or removes it
        // with GONE depending on the stored visibility.
        this.barView.setVisibility(View.INVISIBLE);

        if (selectionBarView != null) {
            selectionBarView.setVisibility(View.GONE);
            this.selectionButtons.clear();
            this.selectionActionsContainer.removeAllViews();
        }

        if (mode == ToolbarScreen.Mode.STANDARD) {
            // Icon and title are restored from the stored values only when an icon resource is
            // set.
            if (this.iconRes != 0) {
                iconView.setImageResource(this.iconRes);
                titleView.setText(title);
            }

            if (this.visible) {
                barView.setVisibility(View.VISIBLE);
                if (checkEnabled) {
                    checkIcon.setVisibility(View.VISIBLE);
                }
                titleView.setVisibility(View.VISIBLE);
            } else {
                this.barView.setVisibility(View.GONE);
            }
        } else if (selectionBarView != null) {
            // The count is reset through setSelectedCount, which only writes it when the selection
            // bar became visible.
            if (mode == ToolbarScreen.Mode.SELECTING_ITEMS) {
                if (this.visible) {
                    selectionBarView.setVisibility(View.VISIBLE);
                }

                this.setSelectedCount(0);
            }
        }
    }

    public void setCheckEnabled(boolean enabled) {
        this.checkEnabled = enabled;
        // Disabling hides the check icon and also stops the menu button from taking taps.
        this.checkIcon.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        this.menuButton.setClickable(enabled);
    }

    public boolean isSelectionVisible() {
        return (selectionBarView != null) && (selectionBarView.getVisibility() == View.VISIBLE);
    }

    public void setActionListener(ToolbarScreen.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void dispatchAction(int action) {
        // The overflow code never reaches the listener; it opens the popup, anchored on the fixed
        // buttons, when one has been built.
        if (action == ActionButtons.OVERFLOW_MENU.getCode()) {
            if (popupMenu != null) {
                popupMenu.show(fixedButtonsContainer);
            }
        } else {
            if (actionListener != null) {
                // Listener failures are logged and swallowed, so an action error does not
                // propagate back into the click handling.
                try {
                    actionListener.onAction(action);
                } catch (Exception ex) {
                    Logger.log(LogZones.FLAG_ERROR, ToolbarScreen.class, "${588}", ex);
                }
            }
        }
    }

    public void dismissMenu() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    @Override
    public void onSelected(PageButton item) {
        // Popup selections go through the same access check as tapped buttons.
        this.onButtonClicked(item);
    }

    @Override
    public void setCurrentRights(AccessRights rights) {
        super.setCurrentRights(rights);
        // Keeps the current popup's rights in step with the toolbar's.
        if (popupMenu != null) {
            popupMenu.setCurrentRights(rights);
        }
    }

    @Override
    public View getRootView() {
        return barView;
    }

    @Override
    protected void onRelease() {
        // Dropping the listener makes later dispatches silently do nothing.
        this.actionListener = null;
        super.onRelease();
    }
}
