package unnamed;

import android.view.View;

import com.quanorix.ems.R;

/**
 * List view adapter which shows list of phone numbers and decorates the number with a button to pick a number from
 * contacts.
 */
public class ContactListAdapter extends PhoneNumberListView {

    public interface ContactClickListener {
        void onContactClick(int rowNumber);
    }

    /**
     * May be null, in which case contact clicks are ignored.
     */
    private final ContactClickListener listener;

    /**
     * Tag used for click events.
     * Whilst deleting some of the views, positions may change in {@link #rows}.
     * So we need to update tags in all views, so that next click still reports correct index.
     */
    private int tagCounter;

    public ContactListAdapter(int layoutId, ContactClickListener listener) {
        super(layoutId);
        this.listener = listener;
        tagCounter = 0;
    }

    @Override
    public void bindEntity(String item, View view, ListAdapterKit.SwipeDirection direction) {
        super.bindEntity(item, view, direction);
        if (direction == ListAdapterKit.SwipeDirection.EntityToView) {
            View contactButton = view.findViewById(R.id.contact_btn);
            contactButton.setOnClickListener(this);
            // The new row gets the current counter as its tag. updateContactTags renumbers every
            // row after each click and after setItems.
            contactButton.setTag(tagCounter);
        }
    }

    @Override
    public void onClick(View sender) {
        // viewClicked is sent for every click before the id is handled.
        CommandBus.send(PageEvents.viewClicked, sender);
        int viewId = sender.getId();
        if (viewId == R.id.contact_btn) {
            if (listener != null) {
                int index = (Integer) sender.getTag();
                listener.onContactClick(index);
            }
        } else if (viewId == R.id.delete_button) {
            // The delete button's tag holds its row view. The last row is never removed, so at
            // least one row remains.
            final View line = (View) sender.getTag();
            if (getLastView() != line) {
                detachView(line);
                tagCounter--;
            }
        } else if (viewId == R.id.add_button) {
            // we get an empty line
            addItem("");
        }
        // Renumbering runs last, after pending rows are drained, so it sees the final row list.
        notifyChanged();
        drainPendingRows();
        updateContactTags();
    }

    @Override
    public void setItems(Iterable<String> items) {
        super.setItems(items);
        updateContactTags();
    }

    /**
     * Tags equal row positions. For example, after deleting row 1 of 3, the remaining rows get 0
     * and 1 and the counter becomes 2. Every row's current view must contain contact_btn.
     */
    private void updateContactTags() {
        int tagCounter = 0;

        for (ListRow2<String> row : rows) {
            final View contactButon = row.getCurrentView().findViewById(R.id.contact_btn);
            contactButon.setTag(tagCounter);
            tagCounter++;
        }
        this.tagCounter = tagCounter;
    }
}
