package unnamed;

import android.view.View;

/**
 * A card shown as an overlay over a container view: prepared, shown in it and closed again.
 * onViewCreated follows the binding of its views.
 */
public abstract class BaseFragment extends CardScreen {

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        onViewCreated(view);
    }

    /**
     * Called once the card's views are bound.
     */
    public void onViewCreated(View view) {
    }

    /**
     * Returns whether the card can be shown now, that is, it is not showing already; its views are
     * then bound, so that they can be filled before showIn.
     */
    public boolean prepareView(View container) {
        if (isShowing()) {
            return false;
        }
        preparePopup(container);
        return true;
    }

    public void showIn(View container) {
        showInParent(container);
    }

    public void close() {
        dismiss();
    }
}
