/*
 * Builds a card-style dialog: the parent loads a fixed frame layout, and bindViews inflates a
 * separately chosen content layout into the frame's stub container, then wires a two-button bar,
 * title, caption, icon and dividers. Title text set before binding is kept and applied once the
 * title view exists. The content container is tagged with this dialog's tag while bound and
 * untagged on release, and a page-open event is sent with it after inflation.
 */
package unnamed;

import com.quanorix.ems.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class CardScreen extends OverlayDialogFragment {
    private TextView titleView;
    private String titleText;
    private ImageView iconView;
    private int layoutResId;
    private ViewGroup contentContainer;
    private View dividerView;
    private View accentView;
    private View rootView3;

    private TextView captionView;
    private DualButtonPanel buttonBar = new DualButtonPanel();

    /**
     * The no-argument form leaves the content layout at zero, so a subclass must call
     * setContentLayoutId before bindViews inflates it.
     */
    public CardScreen() {
        // Calls the parent's setter directly because this class overrides setContentLayoutId to
        // store only the inner content layout.
        super.setContentLayoutId(R.layout.customization_pager_base_card_dialog_fragment);
    }

    public CardScreen(int resId) {
        super.setContentLayoutId(R.layout.customization_pager_base_card_dialog_fragment);
        setContentLayoutId(resId);
    }

    @Override
    public void setContentLayoutId(int contentResourceId) {
        this.layoutResId = contentResourceId;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        rootView3 = view;
        iconView = (ImageView)view.findViewById(R.id.customization_card_dialog_icon);

        // Item clicks from the button bar are forwarded as this dialog's clicks; the bar's close
        // notice is ignored.
        buttonBar.setListener(new BaseController.ClickListener() {
            @Override
            public void onItemClick(int itemId) {
                notifyClick(itemId);
            }

            @Override
            public void onClosed() {

            }
        });

        buttonBar.bindViews(view.findViewById(R.id.buttons));
        buttonBar.reset();

        contentContainer = (ViewGroup)view.findViewById(R.id.customization_card_dialog_stub_content);

        dividerView = view.findViewById(R.id.customization_card_dialog_divider_normal);
        accentView = view.findViewById(R.id.customization_card_dialog_divider_colors);
        titleView = (TextView) view.findViewById(R.id.customization_card_dialog_title);
        captionView = (TextView) view.findViewById(R.id.customization_card_dialog_caption);
        // Applies any title set before the views existed.
        updateTitle();

        Context context = view.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(layoutResId, contentContainer, true);
        // Inflation comes before tagging and the page-open event, so the event carries the filled
        // container already tagged with this dialog's tag.
        contentContainer.setTag(R.id.customization_owner_id, getTag());
        CommandBus.openPage(PageEvents.pageOpen, contentContainer);
    }

    /** Returns the root view of the dialog. */
    public View notifyDismissed() {
        return rootView3;
    }

    public void setTitle(int resId) {
        this.titleText = ResourceText.getString(resId);
        updateTitle();
    }

    private void updateTitle() {
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    public void setTitle(String title) {
        this.titleText = title;
        updateTitle();
    }

    public void setIcon(int resId) {
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(resId);
    }

    public void setButtons(PageButton button1, PageButton button2) {
        buttonBar.setActions(button1, button2);
    }

    public void attachKeyListener() {
        // Hides the button bar; nothing else is attached or changed.
        buttonBar.hide();
    }

    public void setButtonsEnabled(boolean enabled) {
        // Only the right-hand button of the pair is affected.
        buttonBar.setRightEnabled(enabled);
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // A visible divider pairs with the light shadow background, a hidden one with the dark
        // shadow.
        rootView3.setBackgroundResource(visible ? R.drawable.customization_dialog_shadow : R.drawable.customization_dialog_shadow_dark);
    }

    public void applyPrimaryStyle() {
        // Keeps the accent view's padding while swapping its background; setIcon also makes the
        // icon visible.
        ViewUtils2.setBackgroundResourceKeepPadding(accentView, R.drawable.customization_dialog_shadow_colors_prim);
        titleView.setTextColor(ResourceText.getColor2(R.color.customization_dialog_primary_title));

        setIcon(R.drawable.customization_dialog_icon_primary);

    }

    public void applySecondaryStyle() {
        ViewUtils2.setBackgroundResourceKeepPadding(accentView, R.drawable.customization_dialog_shadow_colors_sec);
        titleView.setTextColor(ResourceText.getColor2(R.color.customization_dialog_secondary_title));
        setIcon(R.drawable.customization_dialog_icon_secondary);
    }

    /**
     * Shows or hides the caption line under the title.
     */
    public void setVisible(boolean visible) {
        ViewUtils.setVisible(captionView, visible);
    }

    public void setAccentVisible(boolean visible) {
        ViewUtils.setVisible(accentView, visible);
    }

    public DualButtonPanel getButtonBar() {
        return buttonBar;
    }

    @Override
    protected void onRelease() {
        // Dismisses first, then releases the bar and clears the owner tag, leaving the parent's
        // release last.
        if (isShowing()) {
            dismiss();
        }

        buttonBar.release();
        if (contentContainer != null) {
            contentContainer.setTag(R.id.customization_owner_id, null);
        }

        super.onRelease();
    }
}
