/*
 * Remembers the bound root view and toggles an overlay container found inside it; the required
 * access right is passed through to the base fragment.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

public abstract class OverlayScreen extends BaseContentFragment {
    private View overlayHost;

    /**
     * The access right a user needs to change what this screen edits.
     */
    public void setRequiredAccess(AccessRight requiredAccess) {
        setAccessRight(requiredAccess);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        this.overlayHost = view;
    }

    public void setOverlayVisible(boolean visible) {
        View overlay = findOverlayView();
        // A layout without the overlay container makes this a no-op; calling before bindViews
        // fails on the null root.
        if (overlay != null) {
            overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private View findOverlayView() {
        return overlayHost.findViewById(R.id.customization_overlay_container);
    }
}
