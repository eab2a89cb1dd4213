/*
 * Shows how to reach the device owner: an optional contact name, a list of phone numbers and a
 * list of email addresses. Both lists are non-scrolling DataListView instances bound to their own
 * containers. Tapping a number passes it to the registered CallClickListener and marks that row
 * selected. Email rows have selection turned off and get no click handler. setEmails also swaps
 * the description text when there is at least one address.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

import java.util.List;

public class ContactOwnerPage2 extends BaseContentFragment {

  private TextView alternativeContactLabel;
  private DataListView<String> numbersAdapter;
  private DataListView<String> emailsAdapter;
  private TextView contactDescriptionView;
  /**
   * Must be set through setCallClickListener before a number is tapped, because the number click
   * handler calls it without a null check.
   */
  private CallClickListener callClickListener;

  public ContactOwnerPage2() {
    setContentLayoutId(R.layout.contact_owner_page);
  }

  public void setCallClickListener(final CallClickListener callClickListener) {
    this.callClickListener = callClickListener;
  }

  @Override
  public void bindViews(View root) {
    super.bindViews(root);

    this.alternativeContactLabel = (TextView) root.findViewById(R.id.alternative_contact_label);
    this.contactDescriptionView = (TextView) root.findViewById(R.id.contact_description);
    this.initNumbersList(root);
    this.initEmailsList(root);

    RtlMirror.mirrorView(root);
  }

  private void initNumbersList(View root) {
    this.numbersAdapter = new DataListView<String>(R.layout.menu_item_basic, new ListAdapterKit.ItemListCallback<String>() {
      @Override
      public void bindEntity(String phone, View row, ListAdapterKit.SwipeDirection direction) {
        ViewUtils.setText2(row, R.id.menu_item_name, phone);
        ViewUtils.setBackgroundRes(row, R.id.menu_item_icon, R.drawable.menu_icon_call_out);
        RtlMirror.mirrorView(row);
      }
    });
    this.numbersAdapter.setScrollable(false);
    this.numbersAdapter.setRowLayoutId(R.layout.divider_empty);
    this.numbersAdapter.bindViews(root.findViewById(R.id.numbers_list));
    this.numbersAdapter.setViewBinder(new ListAdapterKit.ItemClickListener<String>() {
      @Override
      public void bindView(String phoneNumber, View item) {
        // The listener field is read at click time, so setting it after bindViews still takes
        // effect.
        callClickListener.onContactSelected(phoneNumber);
        numbersAdapter.selectItem(phoneNumber);
      }
    });
  }

  private void initEmailsList(View root) {
    this.emailsAdapter = new DataListView<String>(R.layout.menu_item_basic, new ListAdapterKit.ItemListCallback<String>() {
      @Override
      public void bindEntity(String phone, View row, ListAdapterKit.SwipeDirection direction) {
        ViewUtils.setText2(row, R.id.menu_item_name, phone);
        RtlMirror.mirrorView(row);
      }
    });
    this.emailsAdapter.setScrollable(false);
    this.emailsAdapter.setRowLayoutId(R.layout.divider_empty);
    this.emailsAdapter.setSelectable(false);
    this.emailsAdapter.bindViews(root.findViewById(R.id.emails_list));
  }

  public void setContactName(String name) {
    if (StringUtils.isBlank(name)) {
      // Once hidden, the label is not shown again by this class, because the other branch sets
      // only the text and never the visibility.
      alternativeContactLabel.setVisibility(View.GONE);
    } else {
      alternativeContactLabel.setText(ResourceText.getFormattedString(R.string.antitheft_contact_owner_at, name));
    }
  }

  public void setNumbers(List<String> numbers) {
    numbersAdapter.setItems(numbers);
  }

  public void setEmails(List<String> emails) {
    this.emailsAdapter.setItems(emails);
    // An empty list keeps the description the layout already holds; a null list throws, since
    // isEmpty is called on it.
    if (!emails.isEmpty()) {
      this.contactDescriptionView.setText(ResourceText.getText(R.string.antitheft_contact_owner_call_owner_or_send_email));
    }
  }

  public interface CallClickListener {
    public void onContactSelected(String phoneNumber);
  }

}
