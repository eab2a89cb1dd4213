/*
 * Frames one wizard step on screen: a content area for the step page's view, an optional header
 * area for a step header controller, and an optional progress indicator. The containers are set
 * from outside and must be in place before showScreen or showHeader use them. Showing a screen or
 * header first tears down the previous one, and onRelease tears down both.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

public class WizardLayoutFragment extends BaseContentFragment {

    /**
     * View that contains wrapped screen.
     */
    private FrameLayout contentView;

    /**
     * Optional wizard progress indicator.
     */
    private ProgressIndicator progressFragment;

    /**
     * Wizard step header container.
     */
    private ViewGroup headerView;

    /**
     * Wrapped screen fragment.
     */
    private BaseController screen;

    /**
     * Current lock page controller.
     */
    private BasePage controller;

    /**
     * Current custom step header.
     */
    private WizardPageController headerController;

    /**
     * Sets content view.
     */
    public void setWizardListener(ClickListener wizardListener) {
        setClickListener(wizardListener);
    }

    public void setContentView(FrameLayout content) {
        contentView = content;
    }

    public void setProgressFragment(ProgressIndicator progressBarFragment) {
        progressFragment = progressBarFragment;
    }

    public void setHeaderView(ViewGroup headerView) {
        this.headerView = headerView;
    }

    public void updateProgress(int currentWeight, int maxWeight) {
        // Progress sent without an indicator is logged as an error, while resetProgress then does
        // nothing.
        if (progressFragment == null) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${636}"});
        } else {
            progressFragment.setProgress(currentWeight, maxWeight);
        }
    }

    public void resetProgress() {
        if (progressFragment != null) {
            progressFragment.hide();
        }
    }

    public void clearScreen() {
        // Runs only when both a screen and its controller are held. The steps run in order: hide
        // the keyboard, release the layout listener, request access, destroy, then remove the
        // views. An exception is logged and stops the remaining steps, so fields reset after the
        // failing step keep their old values.
        if (screen != null && controller != null) {
            try {

                ViewUtils2.hideKeyboard(contentView);

                controller.getPageFragment().releaseLayoutListener();

                controller.requestAccessIfNeeded();
                controller.destroy();
                controller = null;
                screen = null;
                contentView.removeAllViews();
                contentView.setTag(R.id.pageControllerTag, null);
            } catch (Exception ex) {
                Logger.log(LogZones.FLAG_ERROR, PageFragment.class, new Object[]{"${637}", ex});
            }
        }
    }

    public void clearHeader() {
        // Guarded by the controller alone, so headerView must be set whenever a header has been
        // shown.
        if (headerController != null) {
            headerController.destroy();
            headerController = null;
            headerView.removeAllViews();
            headerView.setVisibility(View.GONE);
        }
    }

    public void showScreen(BasePage controller, BaseController screenFragment) {
        clearScreen();
        this.screen = screenFragment;
        this.controller = controller;
        screen.createView(LayoutInflater.from(contentView.getContext()), contentView, null);
        // Tags the content view with the page controller; clearScreen and onRelease reset the tag
        // to null.
        contentView.setTag(R.id.pageControllerTag, controller);

        EventDispatcher.dispatch(PageEvents.pageOpen, contentView);

        screen.setAuthorizationHandler(getAuthorizationHandler());
    }

    public void showHeader(WizardPageController controller) {
        clearHeader();
        this.headerController = controller;
        BaseContentFragment headerFragment = controller.createPageModel();

        // Views are inflated into the header container before it is made visible.
        headerFragment.createView(LayoutInflater.from(headerView.getContext()), headerView, null);

        headerFragment.setAuthorizationHandler(getAuthorizationHandler());

        headerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAccessMode(LicenseCategory type) {
        super.setAccessMode(type);
        if (screen != null) {
            screen.setAccessMode(type);
        }
        if (headerController != null) {
            // The access mode reaches the header through createPageModel, called again here.
            headerController.createPageModel().setAccessMode(type);
        }
    }

    @Override
    protected void onRelease() {
        clearHeader();
        clearScreen();
        if (progressFragment != null) {
            progressFragment.release();
        }
        // Cleared again because clearScreen skips its work when either reference is missing, and
        // stops early when a step throws.
        screen = null;
        if (contentView != null) {
            contentView.setTag(R.id.pageControllerTag, null);
        }
        super.onRelease();
    }
}
