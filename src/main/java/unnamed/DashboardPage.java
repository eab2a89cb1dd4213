/*
 * A grid of tiles, each a child controller that opens a module's page, plus optional
 * notification-center, filler and global-status tiles. attachFragment builds the grid in a fixed
 * order and registers the page on CommandBus. Subclasses add module tiles in buildTiles. A tile
 * click reaches onEvent, which selects the tile and hands its navigation path to the
 * TileClickListener. A navigation stack change selects the matching tile through tilesByModuleId.
 * License mode and enabled state are pushed to the grid and its tile children.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.controllers.NavigationStack;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class DashboardPage extends ChildControllerHolder implements ListenableController.Listener, BaseController.ModeChangeListener, BaseController.ClickListener, ClickReceiver, PageFragment.NavigationStackListener {

    /**
     * attachFragment replaces this instance. getTileGrid and getContentFragment both return
     * whatever is current.
     */
    private TileGridFragment fragment = new TileGridFragment();
    /**
     * Given to the global status tile, so set it before attachFragment when the grid has a header.
     */
    private ToolbarScreen actionBar;
    /**
     * Without it, tile clicks and navigateTo do nothing.
     */
    private TileClickListener navigationListener;
    /**
     * Holds only tiles created with a module id, so a navigation stack change can find the tile to
     * select. A later tile with the same id replaces the earlier entry.
     */
    private final Map<PageModules.ModuleId, FragmentController> tilesByModuleId = new HashMap<PageModules.ModuleId, FragmentController>();
    /**
     * The selected tile, or null. Only on tablets is it drawn as selected.
     */
    private FragmentController activeTile;
    private boolean enabled = true;
    private LicenseExpiredWizardListener licenseExpiredWizardListener;

    /**
     * Order: register handlers, add the notification center tile (tablets only), add the subclass
     * tiles, then on phones add a filler tile when the count is odd. The global status tile binds
     * after finishLayout. The license mode is applied last so it reaches every tile.
     */
    public void attachFragment(TileGridFragment fragment) {
        this.fragment = fragment;

        this.fragment.setClickListener(this);
        CommandBus.registerHandler(this);
        addNotificationCenterTile();
        buildTiles();

        if (!ActivationCache.isTablet() && getTileGrid().hasOddTileCount()) {
            addMainTile();
        }

        this.fragment.finishLayout();

        if (getTileGrid().hasHeader()) {
            addGlobalStatusTile();
        }

        onModeChanged(LicenseUtils2.getLicenseType());
    }

    public void refresh() {
        refreshTiles();
    }

    public TileGridFragment getFragment() {
        return getContentFragment();
    }

    /**
     * The tile grid the tiles are added to.
     */
    public TileGridFragment getContentFragment() {
        return fragment;
    }

    public void setEnabled(LicenseCategory type) {
        onModeChanged(type);
    }

    /**
     * Registers the page on CommandBus again, then calls onFragmentCreated on each
     * FragmentController child. Other children are skipped.
     */
    public void refreshTiles() {
        CommandBus.registerHandler(this);
        Iterator<Destroyable> iterator = childIterator();
        while (iterator.hasNext()) {
            Destroyable controller = iterator.next();
            if (controller instanceof FragmentController) {
                ((FragmentController) controller).onFragmentCreated();
            }
        }
    }

    /**
     * Only on tablets, and always as a non-premium tile.
     */
    public void addNotificationCenterTile() {
        if (ActivationCache.isTablet()) {
            addModuleTile(PageModules.ModuleId.NOTIFICATION_CENTER, Settings2.NOTIFICATION_CENTER_STATUS, R.id.notification_center_tile, R.string.notification_center, R.drawable.notification_center_icon, false);
        }
    }

    /**
     * Extra tile that is added when the TileGridFragment has an odd number of tiles.
     */
    protected void addMainTile() {
        View tileView = getTileGrid().addTile(R.id.main_tile);
        StatusAwareController tc = new StatusAwareController();
        initTile(tc, null, tileView, R.string.main_tile_title, R.drawable.main_tile_icon);
        tc.setNavigationPath(GuiModuleNavigationPath.create(AboutPage.class));
        tc.attachFragment(tc.getViewHolder());
        addChild(tc);
    }

    /**
     * Always clears the previous selection first, so passing null just deselects. On phones the
     * tile is stored but not marked.
     */
    private void selectTile(FragmentController tile) {
        deselectTile();
        activeTile = tile;
        if (activeTile != null && ActivationCache.isTablet()) {
            tile.setSelected(true);
        }
    }

    protected void addTile(PageModules.ModuleId targetModuleId, DefaultKey<ProductStatus> statusEvent, int tileViewId, int nameResId, int iconResId, boolean isPremiumFeature) {
        addModuleTile(targetModuleId, statusEvent, tileViewId, nameResId, iconResId, isPremiumFeature);
    }

    protected void navigate(GuiModuleNavigationPath targetPage) {
        navigateTo(targetPage);
    }

    /**
     * The tile's view comes from the grid. Its path opens the module's page class, and its status
     * follows statusEvent. It attaches to its own view holder before becoming a child. The premium
     * flag is set last, on that same view holder.
     */
    protected void addModuleTile(PageModules.ModuleId targetModuleId, DefaultKey<ProductStatus> statusEvent, int tileViewId, int nameResId, int iconResId, boolean isPremiumFeature) {

        View tileView = fragment.addTile(tileViewId);
        StatusAwareController tc = new StatusAwareController();
        initTile(tc, targetModuleId, tileView, nameResId, iconResId);
        tc.setNavigationPath(GuiModuleNavigationPath.create(PageModules.getPageClass(targetModuleId)));
        tc.setStatusEvent(statusEvent);
        tc.attachFragment(tc.getViewHolder());
        addChild(tc);
        tc.getViewHolder().setPremiumFeature(isPremiumFeature);
    }

    /**
     * Makes this page the tile's listener so its clicks reach onEvent. A null moduleId, as for the
     * filler tile, keeps the tile out of tilesByModuleId.
     */
    private void initTile(FragmentController tc, PageModules.ModuleId moduleId, View view, int nameResId, int iconResId) {
        StatusItemViewHolder tf = tc.getViewHolder();
        tf.bindViews(view);
        tf.setActionIcon(iconResId);
        tf.setTitle(nameResId);
        tc.setListener(this);

        if (moduleId != null) {
            tilesByModuleId.put(moduleId, tc);
        }
    }

    /**
     * Binds to the grid's root view rather than to a tile view, and uses actionBar as it is at
     * this moment.
     */
    private void addGlobalStatusTile() {
        NotificationPage globalStatus = new NotificationPage();

        globalStatus.setActionBar(actionBar);
        globalStatus.getFragment4().bindViews(fragment.getRootView());
        globalStatus.setFragment(globalStatus.getFragment4());

        addChild(globalStatus);
    }

    public void setActionBar(ToolbarScreen actionBar) {
        this.actionBar = actionBar;
    }

    public TileGridFragment getTileGrid() {
        return fragment;
    }

    public void setNavigationListener(TileClickListener listener) {
        this.navigationListener = listener;
    }

    /**
     * Ignored without a navigationListener. A FragmentController sender is selected unless it is
     * already active. Every sender is then cast to NavigationPathProvider, so any child that
     * raises events must implement it. A null path is not passed on.
     */
    @Override
    public void onEvent(Destroyable sender, Object data) {
        if (navigationListener != null) {
            if (sender instanceof FragmentController) {
                FragmentController tileController = (FragmentController) sender;

                if (activeTile != tileController) {
                    selectTile(tileController);
                }
            }

            GuiModuleNavigationPath targetPage = ((NavigationPathProvider) sender).getNavigationPath();
            navigateTo(targetPage);
        }
    }

    protected void navigateTo(GuiModuleNavigationPath targetPage) {
        if (navigationListener != null && targetPage != null) {
            this.navigationListener.onTileClick(targetPage);
        }
    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onItemClick(int senderId) {

    }

    /**
     * A stack with no module id changes nothing. A module without a tile clears the selection,
     * since tc is null. NOTIFICATION_CENTER_SHOWN is signalled only when that module is shown and
     * its tile exists, which happens on tablets.
     */
    @Override
    public void onNavigationStackChanged(NavigationStack navigationPath) {
        PageModules.ModuleId moduleId = PageModules.getStackModuleId(navigationPath);
        if (moduleId != null) {
            FragmentController tc = tilesByModuleId.get(moduleId);
            if (tc != activeTile) {
                selectTile(tc);
            }
            if (tc != null && moduleId.equals(PageModules.ModuleId.NOTIFICATION_CENTER)) {
                CommandBus.signal(Settings2.NOTIFICATION_CENTER_SHOWN);
            }

        }
    }

    private void deselectTile() {
        if (activeTile != null) {
            activeTile.setSelected(false);
            activeTile = null;
        }
    }

    /**
     * Children are destroyed and tiles cleared first so attachFragment does not add duplicates.
     * The enabled state is then re-applied to the new tiles.
     */
    public void restoreDashboard() {
        destroyChildren();
        fragment.clearTiles();
        attachFragment(fragment);
        updateTilesEnabled();
    }

    /**
     * Applies the category to every tile and to the grid. When unlicensed or expired, it asks the
     * listener to show the license-expired wizard. This runs on every mode change and every
     * attachFragment, so the listener can be asked more than once.
     */
    @Override
    @Handler(declaredIn = CoreEvents.class, key = "${278}")
    public void onModeChanged(LicenseCategory type) {
        applyLicenseType(type);
        if (shouldShowLicenseWizard() && licenseExpiredWizardListener != null) {
            licenseExpiredWizardListener.onShowLicenseExpiredWizard();
        }
        onLicenseCategoryChanged(type);
    }

    /**
     * Called after every license mode change has been applied to the tiles.
     */
    public void onLicenseCategoryChanged(LicenseCategory type) {
    }

    private void applyLicenseType(LicenseCategory type) {
        Iterator<Destroyable> childs = childIterator();

        while (childs.hasNext()) {
            Destroyable child = childs.next();
            if (child instanceof FragmentController) {
                ((FragmentController) child).getViewHolder()
                        .setAccessMode(type);
            }
        }
        fragment.setAccessMode(type);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateTilesEnabled();
    }

    /**
     * The grid always gets the state. Among children, only StatusAwareController tiles get it.
     */
    private void updateTilesEnabled() {
        fragment.setEnabled(enabled);
        Iterator<Destroyable> childs = childIterator();
        while (childs.hasNext()) {
            Destroyable child = childs.next();
            if (child instanceof StatusAwareController) {
                ((StatusAwareController) child).setEnabledState(enabled);
            }
        }
    }

    private boolean shouldShowLicenseWizard() {
        return !LicenseUtils2.isLicensed() || LicenseUtils2.isCurrentExpired();
    }

    public void setLicenseExpiredWizardListener(LicenseExpiredWizardListener licenseExpiredWizardListener) {
        this.licenseExpiredWizardListener = licenseExpiredWizardListener;
    }

    /**
     * Drops the listeners and tile references before super destroys the children.
     */
    @Override
    protected void onDestroy() {
        navigationListener = null;
        licenseExpiredWizardListener = null;
        tilesByModuleId.clear();
        activeTile = null;
        super.onDestroy();
    }


    /**
     * Called from attachFragment after the notification center tile and before the odd-count
     * check. Implementations add tiles with addModuleTile or addTile.
     */
    protected abstract void buildTiles();

    public interface TileClickListener {
        void onTileClick(GuiModuleNavigationPath targetPage);
    }

    public interface LicenseExpiredWizardListener {

        void onShowLicenseExpiredWizard();
    }
}
