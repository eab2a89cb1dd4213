package unnamed;

import com.quanorix.ems.R;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import unnamed.ListAdapterKit.ActionRole;
import unnamed.ListAdapterKit.SwipeDirection;

/**
 * Holds one item, its selection, and the layout type that decides which view gets inflated.
 */
public class ListRow<T> implements ValueProvider<T> {
    protected ListFragmentView<T> parent;
    protected int primaryLayoutId;
    protected int secondaryLayoutId;
    protected T item;
    private boolean selected;
    private ActionRole type = ActionRole.PRIMARY;
    private View view;

    public ListRow(ListFragmentView<T> parent, int primaryLayoutId, int secondaryLayoutId, T item) {
        this.primaryLayoutId = primaryLayoutId;
        this.secondaryLayoutId = secondaryLayoutId;
        this.parent = parent;
        this.item = item;
    }

    @Override
    public T getItem() {
        return item;
    }

    public ActionRole getType() {
        return type;
    }

    public void setType(ActionRole t) {
        type = t;
    }

    /**
     * Renews row view to rebind value object. If convert view set, we will get row type from
     * his tag and check if it is also secondary view
     */
    public View bindView(View convertView) {
        View v = null;

        // check if view is convertable
        if (convertView != null) {
            // get row that bind previous view
            v = convertView;

            // The adapter always tags its views with their ListRow.
            Object t = v.getTag();

            if (t != null) {
                ListRow<T> other = (ListRow<T>) v.getTag();

                if (other.getType() != getType()) {
                    v = null;
                }

                other.clearViewIfMatches(v);
            }
        }

        // create view
        if (v == null) {
            v = createView();
        }

        // reset background to the unselected state
        setRowBackground(v, false);

        // save row to view tag
        v.setTag(this);
        v.setSelected(this.selected);

        parent.onItemViewBound(item, v, SwipeDirection.EntityToView);

        // set final selected background
        if (this.selected) {
            setRowBackground(v, true);
        }

        this.view = v;

        return v;
    }

    public View getView() {
        return view;
    }

    /**
     * Creates view for data type
     */
    private View createView() {
        return getType() == ActionRole.SECONDARY ? createSecondaryView() : createPrimaryView();
    }

    /**
     * Default function that creates primary view of node
     */
    protected View createPrimaryView() {
        View view = parent.inflateView(primaryLayoutId);
        view.setClickable(false);
        view.setLongClickable(false);

        return view;
    }

    /**
     * Default view of secondary layout id.
     */
    protected View createSecondaryView() {
        View v;

        // Equal ids fall back to the primary view.
        if (secondaryLayoutId == primaryLayoutId) {
            v = createPrimaryView();
        } else {
            v = parent.inflateView(secondaryLayoutId);
            v.setClickable(false);
            v.setLongClickable(false);
        }

        return v;
    }

    /**
     * Resets the row type to primary.
     */
    public void resetType() {
        type = ActionRole.PRIMARY;
    }

    public boolean isSecondary() {
        return getType() == ActionRole.SECONDARY;
    }

    public boolean isSelected() {
        return selected;
    }

    public void clearViewIfMatches(View convertView) {
        if (this.view == convertView) {
            this.view = null;
        }
    }

    /**
     * Default function managing selection of the row
     */
    public void setSelected(boolean selected, boolean forceSecondary) {

        // define selection
        if (this.selected != selected) {
            this.selected = selected;

            if (selected) {
                boolean isExplicitLayout = forceSecondary && (secondaryLayoutId != primaryLayoutId);
                setType(isExplicitLayout ? ActionRole.SECONDARY : ActionRole.PRIMARY);
            } else {
                setType(ActionRole.PRIMARY);
            }

            if (view != null) {
                // reset background to default
                setRowBackground(view, false);
            }

            // change state in view
            if (view != null) {
                // set selected state
                view.setSelected(this.selected);

                // set final selected background
                if (selected) {
                    setRowBackground(view, true);
                }
            }

            // notify parent about the selection change
            parent.onRowViewClicked(this, view);
        }
    }

    /**
     * setBackgroundResource can replace the padding, so the padding is saved and restored. Color
     * backgrounds are left untouched.
     */
    private static void setRowBackground(View view, boolean selected) {
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();

        Drawable drawable = view.getBackground();

        if (!(drawable instanceof ColorDrawable)) {
            if (selected) {
                view.setBackgroundResource(R.drawable.rowBackgroundSelected);
            } else {
                view.setBackgroundResource(R.drawable.rowBackground);
            }
        }

        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
