/*
 * List content for trusted friends: a DataListView using the antitheft_list_friend_item row
 * layout, plus an add button whose clicks go to this fragment's click listener. bindEntity fills
 * each row with the friend's name and numbers.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

import java.util.List;

public class TrustedFriendsList extends BaseContentFragment implements ListAdapterKit.ItemListCallback<TrustedContact> {

  private BaseListView<TrustedContact> friendList;

  public TrustedFriendsList() {
    setContentLayoutId(R.layout.antitheft_page_trusted_friend_list);
  }

  @Override
  public void bindViews(View view) {
    super.bindViews(view);

    friendList = new DataListView<TrustedContact>(R.layout.antitheft_list_friend_item, this);
    friendList.bindViews(view.findViewById(R.id.list_layout));
    friendList.setAnimated(true);

    View addFriendBtn = view.findViewById(R.id.add_trusted_friend);
    addFriendBtn.setOnClickListener(this);
  }

  @Override
  public void bindEntity(TrustedContact item, View view, ListAdapterKit.SwipeDirection dir) {
    ViewUtils.setText2(view, R.id.friend_name, item.getName());

    // Joins the numbers with "; ": ["111", "222"] gives "111; 222", and an empty list gives an
    // empty string.
    StringBuilder sb = new StringBuilder();
    for (String number : (List<String>) item.getNumbers()) {
      if (sb.length() > 0) {
        sb.append("; ");
      }
      sb.append(number);
    }

    ViewUtils.setText2(view, R.id.phone_numbers, sb.toString());
    RtlMirror.mirrorView(view);
  }

  public BaseListView<TrustedContact> getFriendList() {
    return friendList;
  }
}
