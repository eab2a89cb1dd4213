/*
 * Manages the empty-list view and the loading header around a ListView, using the owner's row
 * count to decide which one shows. The empty view is added to the ListView's parent and registered
 * with setEmptyView, while the loading view lives as a list header that is only toggled visible.
 * The owner calls updateVisibility through notifyListChanged after each list change.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;


class EmptyLoadingViewHelper<T> {
    private ListView listView;
    private ViewGroup parentGroup;
    private ListFragmentView<T> listFragment;
    private boolean loading;
    private View emptyView;
    private View loadingView;

    /**
     * Requires a bound ListView whose parent is a ViewGroup; a negative layout id skips that view.
     */
    public EmptyLoadingViewHelper(ListFragmentView<T> listFragment, int emptyListLayoutId, int loadingListLayoutId) {
        this.listView = listFragment.getListView();
        this.parentGroup = (ViewGroup) this.listView.getParent();
        this.listFragment = listFragment;

        if (emptyListLayoutId >= 0) {
            this.emptyView = this.listFragment.inflateView(emptyListLayoutId);
            this.emptyView.setId(R.id.emptyListView);

            showEmptyView(true);
        }

        if (loadingListLayoutId >= 0) {
            this.loadingView = this.listFragment.inflateView(loadingListLayoutId);
            this.listView.addHeaderView(loadingView, null, true);

            ViewUtils.setVisible(this.loadingView, false);
        }
    }

    protected void clearLoadingView() {
        if (this.loadingView != null) {
            this.listView.removeHeaderView(this.loadingView);
            this.loadingView = null;
        }
    }

    /**
     * Without a loading view the loading flag is forced false, so updateVisibility falls back to
     * the empty view.
     */
    public void setLoading(boolean loading) {
        if (this.loadingView != null) {
            this.loading = loading;
        } else {
            this.loading = false;
        }

        updateVisibility();
    }

    public void updateVisibility() {
        // With no rows it shows the loading view while loading and the empty view otherwise; once
        // rows exist, the empty view is removed.
        if (this.listFragment.getPosition() == 0) {
            this.listView.setVisibility(View.VISIBLE);

            if (this.loading) {
                showEmptyView(false);
                showLoadingView(true);
            } else {
                showEmptyView(true);
            }
        } else {
            showEmptyView(false);
        }
    }

    /**
     * Always hides the loading header first; the empty view is added only when it has no parent,
     * so it is never added twice.
     */
    private void showEmptyView(boolean on) {
        if (this.loadingView != null) {
            ViewUtils.setVisible(this.loadingView, false);
        }

        if (this.emptyView != null) {
            if (on) {
                if (this.emptyView.getParent() == null) {
                    this.parentGroup.addView(this.emptyView);
                }

                this.listView.setEmptyView(this.emptyView);
            } else {
                this.parentGroup.removeView(this.emptyView);
                this.listView.setEmptyView(null);
            }
        }
    }

    private void showLoadingView(boolean on) {
        if (on) {
            if (this.loadingView != null) {
                // hide current view
                showEmptyView(false);

                ViewUtils.setVisible(this.loadingView, true);

                // The frame animation starts only if the loading layout contains an ImageView with
                // this id.
                View frameView = this.loadingView.findViewById(R.id.loadingAnimation);

                if (frameView instanceof ImageView) {
                    ViewUtils2.startFrameAnimation((ImageView) this.loadingView.findViewById(R.id.loadingAnimation));
                }
            } else {
                showEmptyView(true);
            }
        } else {
            showEmptyView(true);
        }
    }
}
