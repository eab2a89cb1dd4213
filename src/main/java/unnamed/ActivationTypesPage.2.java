package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorix.ems.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lists activation options grouped by category, plus optional status text, converter link and
 * activation button.
 */
public class ActivationTypesPage extends AbstractMenuFragment implements
        ListAdapterKit.ItemListCallback<ActivationItem>, ListAdapterKit.ItemClickListener<ActivationItem>
{
    protected View pageView;
    private ViewGroup existingItemsMenu;
    private List<ActivationItem> activationItems;

    public ActivationTypesPage()
    {
        super();
        // getLayoutId is called from the constructor. An override runs before subclass fields are
        // initialized, so it must not depend on them.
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
        pageView = rootView;
        existingItemsMenu = (ViewGroup) rootView.findViewById(R.id.activation_items_menu_existing);
    }

    private void createItemList(View parent, List<ActivationItem> items)
    {
        // Each category gets its own non-scrolling, fully expanded list without dividers.
        DataListView<ActivationItem> dataListView = new DataListView<>(R.layout.menu_activation_item_status_no_divider, this);
        dataListView.attachTo(parent);
        dataListView.setScrollable(false);
        dataListView.setExpanded(true);
        dataListView.setDividersVisible(false);
        dataListView.setClickListener(this);
        dataListView.setItems(items);
    }

    @Override
    public void bindEntity(ActivationItem data, View view, ListAdapterKit.SwipeDirection direction)
    {
        StatusTextMenuItem item = (StatusTextMenuItem) createIconItem(view, data.getItemId(), data.getIconRes());
        item.setValueRes(data.getValueRes());
        item.setStatus(getItemStatus());
        item.update();
        item.setMenuListener(getMenuListener());
        // The view id is set to the item id so a clicked view maps back to its item.
        view.setId(data.getItemId());
    }

    public ActivationItem findItem(int dataId)
    {
        ActivationItem item = null;

        // Searches the list given to setActivationItems, not the shown items. Null when unset or
        // not found; the first match wins.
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

    @Override
    public void bindView(ActivationItem data, View view)
    {
    }

    public void showActivationItems(Map<DeviceAuditCategory, List<ActivationItem>> items)
    {
        // An empty map hides the menu.
        if (items.size() == 0) {
            existingItemsMenu.setVisibility(View.GONE);
        } else {
            existingItemsMenu.setVisibility(View.VISIBLE);
            // Categories appear in enum order, whatever the map order. Views are only appended
            // here, never removed.
            for (DeviceAuditCategory category : DeviceAuditCategory.values()) {
                if (items.containsKey(category)) {
                    // EMPTY and categories without a title resource get no header.
                    if (!DeviceAuditCategory.EMPTY.equals(category) && category.getTitleRes() != 0) {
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

    private void addCategoryHeader(ViewGroup parent, DeviceAuditCategory category)
    {
        // Inflated without attaching, then added, so the parent's layout params apply.
        TextView categoryHeader = (TextView) LayoutInflater.from(existingItemsMenu.getContext())
                .inflate(R.layout.activation_page_category_header, parent, false);
        categoryHeader.setText(ResourceText.getText(category.getTitleRes()));
        categoryHeader.setBackgroundResource(category.getBackgroundRes());
        parent.addView(categoryHeader);
    }

    public void setActivationItems(List<ActivationItem> activationItems)
    {
        this.activationItems = activationItems;
    }

    public void showStatusText(int resId, int messageId)
    {
        // A zero messageId leaves the view untouched. This method never hides it.
        if (messageId != 0) {
            TextView statusView = (TextView) pageView.findViewById(resId);
            ViewUtils.setVisible(statusView, true);
            statusView.setText(TextUtil.toDisplayText(ResourceText.getString(messageId)));
        }
    }

    public void showUsernamePasswordConverter(boolean visible)
    {
        // It is only ever shown; false leaves the current state.
        if (visible) {
            View converterView = pageView.findViewById(R.id.username_password_converter);
            converterView.setOnClickListener(this);
            ViewUtils.setVisible(converterView, true);
        }
    }

    public void showActivationButton(int captionResId, int descriptionResId)
    {
        View buttonView = pageView.findViewById(R.id.activation_button);
        ViewUtils.setVisible(buttonView, true);
        buttonView.setOnClickListener(this);

        TextView headerView = (TextView) buttonView.findViewById(R.id.activation_button_header);
        headerView.setText(ResourceText.getString(captionResId));

        // The description is optional. Zero leaves the detail view as in the layout.
        if (descriptionResId != 0) {
            TextView detailView = (TextView) buttonView.findViewById(R.id.activation_button_detail);
            detailView.setText(ResourceText.getString(descriptionResId));
            ViewUtils.setVisible(detailView, true);
        }
    }

}
