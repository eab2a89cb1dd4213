/*
 * Callbacks that ListRow and EmptyLoadingViewHelper make on their owning adapter: inflating
 * layouts, reporting binds and selection changes, and reading the list.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import unnamed.ListAdapterKit.SwipeDirection;

interface ListFragmentView<T> {
    void onRowViewClicked(ListRow<T> node, View view);

    void onItemViewBound(T user_data, View view, SwipeDirection direction);

    int getPosition();

    View inflateView(int resourceId);

    void setHeaderView(View view);

    void setFooterView(View view);

    ListView getListView();
}
