/*
 * Lists the stored trusted friends from AntispamSettings2.whenNumbers and opens
 * AddTrustedFriendPage to add or edit one. The add button opens that page with no arguments, so it
 * starts a new friend. Selecting a row passes that row's index as CURRENT_ITEM_INDEX. Events are
 * never consumed and any wizard controller is ignored.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class TrustedFriendsPage extends ListPage<TrustedContact> implements ListPage.ItemListener<TrustedContact>, WizardPage {

  private final TrustedFriendsList listPage = new TrustedFriendsList();

  @Override
  public BaseContentFragment getController() {
    return getContent();
  }

  @Override
  public void attachPage(PageFragment pageFragment) {
    super.attachPage(pageFragment);

    setHeaderTitle(R.string.sim_guard_menu_trusted_friends);
    setHelpTopic(HelpTopics.TRUSTED_FRIENDS);
    setSelectionEnabled(false);

    setListFragment(listPage.getFriendList());
    setListener(this);

    listPage.getFriendList().setItemListener(this);
    listPage.setClickListener(this);

    loadFriends();
  }

  private void loadFriends() {
    listPage.getFriendList().setItems((Iterable) CommandBus.run(AntispamSettings2.whenNumbers).getResult());
  }

  @Override
  public void onItemClick(int senderId) {
    if (senderId == R.id.add_trusted_friend) {
      showPage(AddTrustedFriendPage.class);
      return;
    }

    super.onItemClick(senderId);
  }

  @Override
  public BaseContentFragment getContent() {
    return listPage;
  }

  @Override
  public void setWizardController(WizardController controller) {
  }

  @Override
  public void onItemSelected(TrustedContact item) {
    // AddTrustedFriendPage reads the stored friend at this index, so the list order must match the
    // stored order.
    showPage(AddTrustedFriendPage.class, AddTrustedFriendPage.createArgs(listPage.getFriendList().getAllItems().indexOf(item)));
  }

  private StateWriter<StateKey> buildEditArgs() {
    TrustedContact trustedFriend = listPage.getFriendList().getItemsList().getFirst();
    return AddTrustedFriendPage.createArgs(listPage.getFriendList().getAllItems().indexOf(trustedFriend));
  }

  @Override
  public AccessRight getActionKind() {
    return AccessRight.USER;
  }

  @Override
  public boolean handleEvent(EventInfo event) {
    return false;
  }
}
