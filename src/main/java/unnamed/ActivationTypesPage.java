/*
 * Lets the user pick how to activate a license. On attach the page embeds a purchase screen in its
 * own container and loads the visible activation items. It reads the license state and has the
 * view show the items grouped by category. It then fills the summary texts, may start the
 * summary's default item at once, and sets a page status from the license state. Clicks on an
 * item, the activation button or the converter link start an item or send a command. The embedded
 * purchase screen shares the wizard controller and is destroyed with the page.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Page for selecting an activation type
 */
@AnalyticsName(value = "ActivationTypes")
public class ActivationTypesPage extends AbstractWizardPage {

    /**
     * Read in attachPage before the items are grouped. A null value lets every item pass the
     * license filter.
     */
    protected LicenseState licenseState;
    private List<ActivationItem> activationItems;
    private ActivationSummary summary;
    /**
     * Embedded purchase block. It gets the same wizard controller as this page and is destroyed in
     * cleanUp.
     */
    private PurchaseOptionsPage purchaseScreen = new PurchaseOptionsPage();
    /**
     * Built in the field initializer through an overridable factory, so a subclass can supply its
     * own view. The override runs before the subclass's own fields are set.
     */
    protected ActivationTypesView presenter = createPresenter();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public void setWizardController(WizardController wizardController) {
        super.setWizardController(wizardController);
        // Forwarding keeps the embedded purchase screen's events going to the same wizard as this
        // page's.
        purchaseScreen.setWizardController(wizardController);
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        // The purchase screen's view is attached into this page's container before either page is
        // attached, so its buy block appears inside this layout.
        purchaseScreen.getPresenter().attachTo(getController().getContainer());
        purchaseScreen.attachPage(pageFrame);
        // The view needs the list before any click, because onItemClick resolves view ids through
        // presenter.findItem over it.
        activationItems = loadActivationItems();
        presenter.setActivationItems(activationItems);
        // Must be read before groupActivationItems and updateContent, which both filter items by
        // this state.
        licenseState = (LicenseState) CommandBus.send(ActivationSettings.licenseState).getValue();
        super.attachPage(pageFrame);

        setHeaderTitle(R.string.activation_your_license);

        // The listeners are set first: each item takes the menu listener when it is built.
        presenter.setClickListener(this);
        presenter.setMenuListener(this);
        presenter.showActivationItems(groupActivationItems());

        // updateContent reads summary, so summary must be loaded first.
        summary = ServiceLocator2.get(ActivationItemRepository.class).getSummary();

        // If the summary has a default item, updateContent sends NEXT at once, so the wizard can
        // move on right after this page is set up. updateStatus still runs afterwards.
        updateContent();
        updateStatus();
    }

    protected void updateContent() {
        presenter.setBanner(summary.getBanner());
        presenter.setTextById(R.id.top_info_text, summary.getTopInfoText());
        presenter.setTextById(R.id.top_info_product_name, summary.getProductName());
        presenter.setTextById(R.id.bottom_info_text, summary.getBottomInfoText());
        startActivationItem(summary.getDefaultItem());

        // The button shows only when the summary has a button item, its availability flag allows
        // it and it matches the license state. Otherwise showActivationButton is not called and
        // the button view is left as it is.
        if (summary.getButtonItem() != null
                && isItemVisible(summary.getButtonItem())
                && isItemForLicense(summary.getButtonItem())) {
            presenter.showActivationButton(summary.getButtonItem().getTitle(), summary.getButtonItem().getDescription());
        }
    }

    private void updateStatus() {
        Severity pageStatus = Severity.NORMAL;
        // EXPIRED gives SECURITY_RISK plus a fixed renew button, whose clicks reach onAction.
        // NO_LICENSE gives ATTENTION_REQUIRED, and every other state keeps NORMAL. Example:
        // PREMIUM matches no case and the page shows NORMAL.
        switch (licenseState) {
            case EXPIRED:
                pageStatus = Severity.SECURITY_RISK;
                getPageFragment().getActionBar().addFixedButtons(Collections.singletonList(ActionButtons.renewLicense), true);
                break;
            case NO_LICENSE:
                pageStatus = Severity.ATTENTION_REQUIRED;
                break;
        }
        setPageStatus(pageStatus);
    }

    @Override
    public BaseContentFragment getController() {
        return presenter;
    }

    protected ActivationTypesView createPresenter() {
        return new ActivationTypesView();
    }

    @Override
    public void onItemClick(int senderId) {
        // bindEntity sets each row's view id to its item id, so a row click finds its item here.
        // Ids that match no item fall through to the other buttons.
        ActivationItem selectedItem = presenter.findItem(senderId);
        if (selectedItem != null) {
            startActivationItem(selectedItem);
        } else if (senderId == R.id.username_password_converter) {
            CommandBus.send(AntispamKeys.historyKey);
        } else if (senderId == R.id.activation_button) {
            // startActivationItem ignores null, so a summary without a button item starts nothing
            // here.
            startActivationItem(summary.getButtonItem());
        } else {
            super.onItemClick(senderId);
        }
    }

    /**
     * Goes on with the chosen item; a summary without a default item starts nothing.
     */
    protected void startActivationItem(ActivationItem item) {
        if (item != null) {
            sendEvent(new ParameterizedEvent<ActivationItem>(Event.NEXT, item));
        }
    }

    /**
     * Keeps repository order and drops items in the INVISIBLE group and items whose availability
     * flag is not TRUE. The license filter is applied later, in groupActivationItems and
     * updateContent.
     */
    private List<ActivationItem> loadActivationItems() {
        List<ActivationItem> list = new LinkedList<>();
        for (ActivationItem item : ServiceLocator2.get(ActivationItemRepository.class).getAll()) {
            if (item.getGroup() != ActivationGroup.INVISIBLE && isItemVisible(item)) {
                list.add(item);
            }
        }

        return list;
    }

    /**
     * Groups only the items that match the license state, keeping list order within each group.
     * The HashMap's order does not matter, because showActivationItems walks
     * ActivationGroup.values() in declaration order.
     */
    private Map<ActivationGroup, List<ActivationItem>> groupActivationItems() {
        Map<ActivationGroup, List<ActivationItem>> result = new HashMap<>();

        for (ActivationItem descriptor : activationItems) {
            if (!isItemForLicense(descriptor)) {
                continue;
            }
            if (!result.containsKey(descriptor.getGroup())) {
                result.put(descriptor.getGroup(), new ArrayList<ActivationItem>());
            }
            result.get(descriptor.getGroup()).add(descriptor);
        }

        return result;
    }

    /**
     * An item without an availability key is always visible. Otherwise the flag command must
     * return Boolean.TRUE; false, null or any other value hides the item.
     */
    private boolean isItemVisible(ActivationItem item) {
        return item.getAvailabilityKey() == null
                || Boolean.TRUE.equals(CommandBus.send(item.getAvailabilityKey(), AntitheftSettingKeys.featureFlagProperty)
                                                      .getValue());
    }

    /**
     * An empty state set matches every license, and so does a null current state. Example: an item
     * for {EXPIRED} is kept when the state is EXPIRED and dropped when it is PREMIUM.
     */
    private boolean isItemForLicense(ActivationItem descriptor) {
        return descriptor.getLicenseStates().isEmpty() || licenseState == null
                || descriptor.getLicenseStates().contains(licenseState);
    }

    @Override
    public void onAction(int action) {
        // Only the renew button added in updateStatus is handled here; other actions go to the
        // base page.
        if (action == ActionButtons.renewLicense.getCode()) {
            EventDispatcher.send(HandlerCommands.renewLicense);
        } else {
            super.onAction(action);
        }
    }

    @Override
    protected void cleanUp() {
        super.cleanUp();
        // The embedded purchase screen is created and attached by this page, so this page also
        // destroys it.
        purchaseScreen.destroy();
    }

    /**
     * The view of the page: lists activation options grouped by category, plus optional status
     * text, converter link and activation button.
     */
    public static class ActivationTypesView extends AbstractMenuFragment implements
            ListAdapterKit.ItemListCallback<ActivationItem>, ListAdapterKit.ItemClickListener<ActivationItem>
    {
        /**
         * The root view from bindViews. The text, banner, converter and button helpers look their
         * views up in it, so they must run after bindViews.
         */
        protected View contentView;
        private ViewGroup existingItemsMenu;
        private List<ActivationItem> activationItems;

        public ActivationTypesView()
        {
            super();
            // getLayoutId is called from the constructor, so an override must not rely on subclass
            // fields, which are not yet set.
            setContentLayoutId(getLayoutId());
        }

        protected int getLayoutId()
        {
            return R.layout.activation_page_activation_types;
        }

        @Override
        public void bindViews(View rootView)
        {
            super.bindViews(rootView);
            contentView = rootView;
            existingItemsMenu = (ViewGroup) rootView.findViewById(R.id.activation_items_menu_existing);
        }

        private void createItemList(View parent, List<ActivationItem> items)
        {
            // Each category gets its own list: not scrollable, expanded and without dividers. This
            // view is both the item callback and the binder, so rows are filled by bindEntity.
            DataListView<ActivationItem> dataListView = new DataListView<>(R.layout.menu_activation_item_status_no_divider, this);
            dataListView.bindViews(parent);
            dataListView.setScrollable(false);
            dataListView.setExpanded(true);
            dataListView.setDividersVisible(false);
            dataListView.setViewBinder(this);
            dataListView.setItems(items);
        }

        @Override
        public void bindEntity(ActivationItem data, View view, ListAdapterKit.SwipeDirection direction)
        {
            // The row layout must make createIconItem return a StatusTextMenuItem, or the cast
            // fails. Every row takes its status from getItemStatus.
            StatusTextMenuItem item = (StatusTextMenuItem) createIconItem(view, data.getTitle(), data.getIconRes());
            item.setValueRes(data.getValueRes());
            item.setStatus(getItemStatus());
            item.update();
            item.setMenuListener(getMenuListener());
            // Ties the row view to its item, so onItemClick can map the click back through
            // findItem.
            view.setId(data.getItemId());
        }

        /**
         * A linear search that returns the first item with a matching id, so with duplicate ids
         * the earlier item wins. No match, or a list not yet set, gives null.
         */
        public ActivationItem findItem(int dataId)
        {
            ActivationItem item = null;

            if (activationItems != null) {
                Iterator<ActivationItem> iterator = activationItems.iterator();
                while (iterator.hasNext()) {
                    final ActivationItem activationItem = iterator.next();
                    if (activationItem.getItemId() == dataId) {
                        item = activationItem;
                        break;
                    }
                }
            }

            return item;
        }

        /**
         * Left empty because rows are bound through bindEntity.
         */
        @Override
        public void bindView(ActivationItem data, View view)
        {
        }

        public void showActivationItems(Map<ActivationGroup, List<ActivationItem>> items)
        {
            // An empty map hides the whole menu; this happens when every item was filtered out.
            if (items.size() == 0) {
                existingItemsMenu.setVisibility(View.GONE);
            } else {
                existingItemsMenu.setVisibility(View.VISIBLE);
                // Groups are added in enum declaration order, each as an optional header followed
                // by its own vertical layout holding the list. Example: with groups B and A in the
                // map and A declared first, A's block is added first.
                for (ActivationGroup category : ActivationGroup.values()) {
                    if (items.containsKey(category)) {
                        // The EMPTY group, and any group without a name resource, gets no header,
                        // only its items.
                        if (!ActivationGroup.EMPTY.equals(category) && category.getNameId() != 0) {
                            addCategoryHeader(existingItemsMenu, category);
                        }
                        createItemList(createCategoryLayout(existingItemsMenu), items.get(category));
                    }
                }
            }
        }

        private LinearLayout createCategoryLayout(ViewGroup parent)
        {
            LinearLayout categoryItems = new LinearLayout(parent.getContext());
            categoryItems.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            categoryItems.setOrientation(LinearLayout.VERTICAL);
            parent.addView(categoryItems);

            return categoryItems;
        }

        private void addCategoryHeader(ViewGroup parent, ActivationGroup category)
        {
            // Inflated without attaching so the layout params come from the parent. The header is
            // added explicitly after its text and background are set.
            TextView categoryHeader = (TextView) LayoutInflater.from(existingItemsMenu.getContext())
                    .inflate(R.layout.activation_page_category_header, parent, false);
            categoryHeader.setText(ResourceText.getText(category.getNameId()));
            categoryHeader.setBackgroundResource(category.getColorId());
            parent.addView(categoryHeader);
        }

        public void setActivationItems(List<ActivationItem> activationItems)
        {
            this.activationItems = activationItems;
        }

        public void showStatusText(int resId, int messageId)
        {
            // A zero message id leaves the view untouched, so it keeps the visibility it has in
            // the layout.
            if (messageId != 0) {
                TextView statusView = (TextView) contentView.findViewById(resId);
                ViewUtils.setVisible(statusView, true);
                statusView.setText(TextUtil.toDisplayText(ResourceText.getString(messageId)));
            }
        }

        public void showUsernamePasswordConverter(boolean visible)
        {
            // Passing false does nothing; it does not hide a converter shown earlier.
            if (visible) {
                View converterView = contentView.findViewById(R.id.username_password_converter);
                converterView.setOnClickListener(this);
                ViewUtils.setVisible(converterView, true);
            }
        }

        public void showActivationButton(int captionResId, int descriptionResId)
        {
            // The caption is always set. The detail below it is filled and shown only for a
            // non-zero description id, so zero leaves it as it is in the layout.
            View buttonView = contentView.findViewById(R.id.activation_button);
            ViewUtils.setVisible(buttonView, true);
            buttonView.setOnClickListener(this);

            TextView headerView = (TextView) buttonView.findViewById(R.id.activation_button_header);
            headerView.setText(ResourceText.getString(captionResId));

            if (descriptionResId != 0) {
                TextView detailView = (TextView) buttonView.findViewById(R.id.activation_button_detail);
                detailView.setText(ResourceText.getString(descriptionResId));
                ViewUtils.setVisible(detailView, true);
            }
        }

        /**
         * Activation options carry no status of their own; subclasses may give one.
         */
        protected BaseMenuItem.MenuItemStatus getItemStatus()
        {
            return BaseMenuItem.MenuItemStatus.NORMAL;
        }

        /**
         * Shows the text resource in the view with the given id; zero leaves the view as it is.
         */
        public void setTextById(int viewId, int stringId)
        {
            if (stringId != 0) {
                TextView textView = (TextView) contentView.findViewById(viewId);
                textView.setText(ResourceText.getText(stringId));
                ViewUtils.setVisible(textView, true);
            }
        }

        /**
         * Shows the banner image; zero hides it.
         */
        public void setBanner(int drawableId)
        {
            ImageView bannerView = (ImageView) contentView.findViewById(R.id.activation_banner);
            if (drawableId != 0) {
                bannerView.setImageResource(drawableId);
            }
            ViewUtils.setVisible(bannerView, drawableId != 0);
        }
    }
}
