/*
 * Content that can be shown as an overlay popup and wires a close button in its layout to the
 * click listener.
 */
package unnamed;

import com.quanorix.ems.R;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


public class PopupCloseableFragment extends BaseContentFragment {

    public void showInPopup(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null container makes createView return the inflated view itself as the root.
        View popup = createView(inflater, null, null);
        final int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
        final int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
        float maxHeight = 0.8f;
        final int popupGravity = Gravity.BOTTOM | Gravity.LEFT;
        // Full width and content height with the given maxHeight, anchored at the bottom left.
        OverlayWindow.addOverlayWithLayout(popup, matchParent, wrapContent, maxHeight, popupGravity);
    }

    public void closePopup() {
        OverlayWindow.removeOverlay(getRootView());
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        View closeButton = rootView.findViewById(R.id.close_button);
        if (closeButton != null) {
            // The click goes through onClick to the click listener with the button's id; closing
            // the popup is left to that listener.
            closeButton.setOnClickListener(this);
        }
    }

}
