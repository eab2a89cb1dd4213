/*
 * Controller that owns one status view holder and an optional navigation target. Attaching a
 * holder resets it to WITHOUT_STATUS and wires it back to this controller.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;

public class FragmentController extends ListenableController implements NavigationPathProvider {
    private GuiModuleNavigationPath navigationPath;
    /**
     * Starts as a fresh holder, so getViewHolder and setSelected work before attachFragment is
     * called.
     */
    private StatusItemViewHolder fragment = new StatusItemViewHolder();

    /**
     * Returns the view holder, which is what ListenableController.cleanUp releases on destroy.
     */
    @Override
    public BaseController getFragment() {
        return getViewHolder();
    }

    public void attachFragment(StatusItemViewHolder fragment) {
        this.fragment = fragment;
        this.fragment.setStatus(ProductStatus.WITHOUT_STATUS);
        this.fragment.setController(this);
    }

    public void onFragmentCreated() {
    }

    public StatusItemViewHolder getViewHolder() {
        return fragment;
    }

    public void setSelected(boolean selected) {
        fragment.setSelectedState(selected);
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        return navigationPath;
    }

    public void setNavigationPath(GuiModuleNavigationPath targetPage) {
        navigationPath = targetPage;
    }
}
