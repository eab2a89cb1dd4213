package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Popup menu to select one of existing contact groups.
 */
public class GroupPopup extends SelectableListFragment<AccountGroup> {

  public GroupPopup() {
    super(R.layout.groupItemLayout);
  }

  @Override
  public void bindEntity(AccountGroup item, View view,
      ListAdapterKit.SwipeDirection direction) {
    // display the group name including contact count
    TextView labelView = (TextView) view.findViewById(R.id.groupLabelText);
    // For example, a group with 12 contacts shows its display name followed by "(12)".
    labelView.setText(String.format("%s (%d)",
        ContactGroupNames.getGroupDisplayName(item), Integer.valueOf(item.getContactCount())));

    // display the group account name below
    TextView accountView = (TextView) view.findViewById(R.id.groupAccountText);
    // A group without an account hides the account line.
    if (item.getAccount() == null) {
      accountView.setVisibility(View.GONE);
    } else {
      accountView.setVisibility(View.VISIBLE);
      accountView.setText(item.getAccount());
    }
  }

  /**
   * Display contact group from the filtering rule.
   *
   * @param ownerView
   *          View that was clicked to show the popup menu.
   * @param items
   *          List of filtering rule group menu items.
   * @param selectedItem
   *          Rule group item currently selected.
   */
  public void showPopup(View ownerView, List<AccountGroup> items,
      final AccountGroup selectedItem) {
    // data
    setItems(items);
    // The items are set first, so the selected item refers to the new list.
    setSelectedItem(selectedItem);

    // appearance
    setTitle(R.string.groupPickerTitle);

    // initiate display of the menu
    super.showInParent(ownerView);
  }
}
