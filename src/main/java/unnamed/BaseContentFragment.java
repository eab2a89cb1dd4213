/*
 * Content controller that inflates a layout into an optional parent, binds its views, and reports
 * input validity to one listener. createView picks the layout, using a default when none was set,
 * records the resulting view as the root and hands it to bindViews, which subclasses override to
 * find their widgets. validate runs when a listener is set and on every resume, and by default
 * reports valid; subclasses report their own result through setInputValid or notifyValidation.
 * Saved state carries only a marker, so a later restore sets the restored flag.
 */
package unnamed;

import com.quanorix.ems.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


public class BaseContentFragment extends BaseController implements ViewBinder, StateSerializable<ArgumentKey> {

    /**
     * Layout resource to inflate; zero means unset, and createView then substitutes the default
     * content layout.
     */
    private int contentLayoutId;
    /**
     * True once restoreState has found the marker written by saveState.
     */
    private boolean stateRestored;

    private ValidityListener validationListener;

    public BaseContentFragment() {
    }

    public BaseContentFragment(int layoutId) {
        this.contentLayoutId = layoutId;
    }

    public View getRootView2() {
        return getRootView();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A zero id is replaced here and kept, so later calls reuse the default layout.
        if (contentLayoutId == 0) {
            contentLayoutId = R.layout.default_content;
        }

        // With a container, inflate attaches the layout and returns the container itself, so the
        // new view is taken below as its last child; without one, the inflated view is returned
        // directly.
        View contentView = inflater.inflate(contentLayoutId, container);
        if (container != null) {
            contentView = container.getChildAt(container.getChildCount() - 1);
        }
        // The root is recorded before binding, so getRootView already works while bindViews runs.
        setView(contentView);
        bindViews(contentView);

        return contentView;
    }

    /**
     * Creates this content's view inside the given parent view, as the parent's last child.
     */
    public View attachTo(View parent) {
        return createView(LayoutInflater.from(parent.getContext()), (ViewGroup) parent, null);
    }

    /**
     * The view that other content is attached into: the root of this content.
     */
    public ViewGroup getContainer() {
        return (ViewGroup) getRootView();
    }

    /**
     * Applies the same pixel padding to the left and right of both offset containers, where
     * present, with zero top and bottom; before a view exists nothing happens.
     */
    public void applyContentPadding(int dimensionId) {
        int padding = ResourceText.getDimensionPixelSize(dimensionId);
        View view = getRootView();
        if (view != null) {
            View margins = view.findViewById(R.id.offset_container);
            if (margins != null) {
                margins.setPadding(padding, 0, padding, 0);
            }

            margins = getRootView().findViewById(R.id.secondary_offset_container);
            if (margins != null) {
                margins.setPadding(padding, 0, padding, 0);
            }
        }
    }

    @Override
    public void bindViews(View rootView) {
    }


    public void setContentLayoutId(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    public boolean isStateRestored() {
        return stateRestored;
    }

    @Override
    public void saveState(StateWriter<ArgumentKey> writer) {
        // Only a marker is saved; restoreState checks its presence, not its value.
        writer.putBoolean(ArgumentKey.FRAGMENT_STATE_RESTORED, true);
    }

    @Override
    public void restoreState(StateReader<ArgumentKey> reader) {
        stateRestored = reader.hasValue(ArgumentKey.FRAGMENT_STATE_RESTORED);
    }

    /**
     * Setting a listener validates at once, so the new listener gets the current validity without
     * waiting for an input change.
     */
    public void setValidationListener(ValidityListener validationListener) {
        this.validationListener = validationListener;
        validate();
    }

    protected void notifyValidation(boolean valid) {
        if (validationListener != null) {
            validationListener.onValidityChanged(valid);
        }
    }

    public void setValidityCallback(ValidityListener validityCallback) {
        setValidationListener(validityCallback);
    }

    protected void setInputValid(boolean valid) {
        notifyValidation(valid);
    }

    public boolean isRestored() {
        return isStateRestored();
    }

    /**
     * Whether a view of this fragment holds the input focus, as after a restore.
     */
    public boolean isFocusSet() {
        View root = getRootView2();
        return root != null && root.findFocus() != null;
    }


    /**
     * Subclasses with input override this to report their real state instead of always valid.
     */
    protected void validate() {
        // fragment is valid by default
        notifyValidation(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        validate();
    }

    @Override
    protected void onRelease() {
        // The listener is dropped before the base release, so no validity reaches it afterwards.
        validationListener = null;
        super.onRelease();
    }

}
