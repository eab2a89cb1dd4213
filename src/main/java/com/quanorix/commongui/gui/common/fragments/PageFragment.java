/*
 * Hosts one page at a time inside a container view and keeps a stack of navigation entries, each
 * naming a page class plus a Bundle of saved state. Navigation calls first save the current page's
 * state into the top entry, then change the stack; openNavigationItem then builds the page through
 * ObjectFactory, restores its serialized state, renders its content fragment into the container
 * and tags the container with the page. Access is checked over the CommandBus, and when a check
 * succeeds the opening is deferred to a callback run once the access dialog is hidden. The stack
 * survives activity recreation through onSaveInstanceState and onCreateView, and most page calls
 * log their exceptions instead of throwing.
 */
package com.quanorix.commongui.gui.common.fragments;

import com.quanorix.ems.R;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.controllers.NavigationStack;
import com.quanorix.commongui.gui.common.controllers.NavigationStack.NavigationEntry;

import unnamed.ActionConfirmer;
import unnamed.ActionConfirmer.Callback;
import unnamed.ActivityResult;
import unnamed.AccessCredentials;
import unnamed.AccessRight;
import unnamed.AccessRights;
import unnamed.Analytics;
import unnamed.ArgumentKey;
import unnamed.AuthorizationMode;
import unnamed.BaseContentFragment;
import unnamed.BaseController.ClickListener;
import unnamed.BasePage;
import unnamed.CommandBus;
import unnamed.DualButtonPanel;
import unnamed.ExtendedEventTypes;
import unnamed.FragmentTaskHolder;
import unnamed.KeyboardLayoutAdjuster;
import unnamed.LicenseProperties;
import unnamed.Logger;
import unnamed.LogZones;
import unnamed.NotificationCommands;
import unnamed.ObjectFactory;
import unnamed.PageButton;
import unnamed.PageEvents;
import unnamed.PageView;
import unnamed.PermissionResults;
import unnamed.OverlayDialogFragment.DismissListener;
import unnamed.RuntimeProfiler;
import unnamed.RuntimeProfiler.OperationType;
import unnamed.StateKey;
import unnamed.StateReader;
import unnamed.StateWriter;
import unnamed.ToolbarScreen;
import unnamed.ViewBinder;
import unnamed.ViewUtils2;

/**
 * Umožňuje nastavit controller, kontrolor po vytvoření zobrazí uložený content fragment.
 */
public class PageFragment extends Fragment implements PageView, ActionConfirmer, DismissListener, ViewBinder {

    /**
     * Bundle keys: the first two hold serialized page and content-fragment state inside each
     * navigation entry's params, the third holds the whole stack in the fragment's saved instance
     * state.
     */
    private static final String CONTROLLER_STATE_KEY = "CONTROLLER_STATE_KEY";
    private static final String FRAGMENT_STATE_KEY = "FRAGMENT_STATE_KEY";
    private static final String NAVIGATION_STACK = "NAVIGATION_STACK";

    /**
     * Created anew by renderPage for each content view and kept so detachCurrentPage and
     * releaseLayoutListener can reset it.
     */
    private KeyboardLayoutAdjuster layoutListener;

    private ViewGroup container;
    /**
     * Built during field initialization, before any page exists, so getFragmentClickListener
     * yields null here; setButtonsBar later installs a listener that looks the page up on each
     * click.
     */
    private DualButtonPanel buttonsBarManager = createButtonsBarManager();

    /**
     * Replaced by the restored instance in restoreNavigationStack when the fragment is recreated.
     */
    private NavigationStack navigationStack = new NavigationStack();
    private ReturnToHomeListener returnToHomeListener;
    private NavigationStackListener navigationListener;
    private ReloadListener reloadListener;


    /**
     * The page currently shown; null before the first open, after detachCurrentPage, or when
     * ObjectFactory could not create the page.
     */
    private BasePage controller;
    /**
     * Held between confirm and onHidden; onHidden runs it once and clears it.
     */
    private Callback accessGrantedCallback;
    private FragmentTaskHolder authenticationDialogFactory;

    /**
     * Content fragment of the current page; saveState does nothing while it is null, and
     * detachCurrentPage only cleans up when it is set.
     */
    private BaseContentFragment pageContent;
    private ToolbarScreen actionBar;


    public void setAuthenticationDialogFactory(FragmentTaskHolder authenticationDialogFactory) {
        this.authenticationDialogFactory = authenticationDialogFactory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; bindViews then finds the page container inside this root,
        // which openNavigationItem and renderPage both need.
        View root = inflater.inflate(R.layout.PAGE, null);
        bindViews(root);
        // Runs before onStart, so a restored stack is already in place when onStart reopens its
        // top entry.
        restoreNavigationStack(savedInstanceState);
        return root;
    }


    /**
     * Replaces the stack only when the bundle exists and holds the key; otherwise the current
     * stack, a fresh empty one on first creation, is kept.
     */
    public void restoreNavigationStack(Bundle savedInstanceState) {
        // jedna se o nahodne ukonceni Activity - potrebuji si obnovit controller stack
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(NAVIGATION_STACK)) {
                navigationStack = savedInstanceState.getParcelable(NAVIGATION_STACK);
            }
        }

    }


    public void setNavigationListener(NavigationStackListener listener) {
        this.navigationListener = listener;
    }

    private DualButtonPanel createButtonsBarManager() {
        DualButtonPanel result = new DualButtonPanel();
        result.setListener(getFragmentClickListener());
        return result;
    }

    /**
     * Returns the current page's header bar as the click listener, or null when no page is open.
     */
    public ClickListener getFragmentClickListener() {
        BasePage controller = getCurrentController();
        return controller != null ? controller.getHeaderBar() : null;
    }

    public void setCurrentRights(AccessRights currentRights) {
        buttonsBarManager.setCurrentRights(currentRights);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reopens the top entry only when no page object exists yet, as after recreation with a
        // restored stack, so a running page is not rebuilt on every start.
        NavigationEntry itemOnTop = navigationStack.peek();
        if (itemOnTop != null && controller == null) {
            openNavigationItem(itemOnTop);
        }
        // Keeps going back while the access check succeeds for the current page; with no page
        // checkAccess returns false and the loop ends.
        navigateWhileAllowed(false);
    }

    @Override
    public void onPause() {
        try {
            if (controller != null) {
                // Paired with checkAutoRefresh in onResume; exceptions are logged so super.onPause
                // is still reached.
                controller.markRefreshTime();
            }
        } catch (Exception ex) {
            Logger.log(LogZones.FLAG_ERROR, PageFragment.class, new Object[]{"${594}", ex});
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (controller != null) {
                controller.checkAutoRefresh();
            }
        } catch (Exception ex) {
            Logger.log(LogZones.FLAG_ERROR, PageFragment.class, new Object[]{"${595}", ex});
        }
    }

    /**
     * Je volano když se -vracím na zobrazení z nějakého dialogu
     */
    @Override
    public void onDismiss() {
        // Re-announces the page container with the same event openNavigationItem sends, then
        // forwards the dismissal to the page if it is a DismissListener.
        CommandBus.dispatch(PageEvents.pageOpen, container);
        if (controller instanceof DismissListener) {
            ((DismissListener) controller).onDismiss();
        }
    }

    public void setHeaderTextId(int headerTextId) {
        getActionBar().setHeader(headerTextId);
    }

    public void setTitle(int headerTextId) {
        setHeaderTextId(headerTextId);
    }

    /**
     * Leaves the current page as going back does.
     */
    public void finish() {
        goBack();
    }

    public void setButtons(PageButton buttonLeft, PageButton buttonRight) {
        buttonsBarManager.setActions(buttonLeft, buttonRight);
    }

    public void setButtonsEnabled(boolean enabled) {
        buttonsBarManager.setRightEnabled(enabled);
    }

    public void setButtonsVisible(boolean enabled) {
        buttonsBarManager.setLeftEnabled(enabled);
    }

    public void resetButtons() {
        buttonsBarManager.hide();
    }

    protected boolean hasActionBar() {
        return actionBar != null;
    }

    public ToolbarScreen getToolbar() {
        return getActionBar();
    }

    public ToolbarScreen getActionBar() {
        return actionBar;
    }

    protected DualButtonPanel getButtonsManager() {
        return buttonsBarManager;
    }

    protected NavigationStack getNavigationStack() {
        return navigationStack;
    }

    /**
     * prenačti aktuální stránku
     */
    public void reloadCurrentPage() {
        // Stores the current page's state into the top entry first, so the rebuilt page restores
        // what the user had.
        saveState();
        NavigationEntry currentNavigationItem = navigationStack.peek();
        if (currentNavigationItem != null) {
            // openNavigationItem destroys the old page object before creating a new one; the
            // reload listener is told only when there was an entry to reopen.
            openNavigationItem(currentNavigationItem);
            if (reloadListener != null) {
                reloadListener.onReloadCurrentPage();
            }
        }
    }

    /**
     * je volano při zmene orientace
     */
    public void notifyOrientationChanged(int orientation) {
        if (controller != null) {
            controller.onOrientationChanged(orientation);
        }
    }

    public void setReloadListener(ReloadListener listener) {
        reloadListener = listener;
    }

    /**
     * Metoda pro navigaci na zadanou cestu
     *
     * @param targetPage cílová cesta
     */
    public boolean navigateTo(final GuiModuleNavigationPath targetPage) {
        boolean result = false;
        // This local stack shadows the field; only its top entry is used, to build a temporary
        // page for the access check and its action kind.
        final NavigationStack navigationStack = targetPage.getNavigationStack();
        final BasePage controllerToNavigate = getControllerForStack(navigationStack);
        // When the access check succeeds, opening waits for the confirmation flow and runs from
        // accessGrantedCallback in onHidden; otherwise the path opens at once.
        if (controllerToNavigate != null && checkAccess(controllerToNavigate, false)) {
            confirm(controllerToNavigate.getActionKind(), new Callback() {
                @Override
                public void run() {
                    openPath(targetPage);
                }
            });
        } else {
            openPath(targetPage);
        }
        return result;
    }

    /**
     * Returns null for an empty stack; the instance it creates is used only for checks and is not
     * kept.
     */
    private BasePage getControllerForStack(NavigationStack stack) {
        BasePage result = null;
        NavigationEntry itemToNavigate = stack.peek();
        if (itemToNavigate != null) {
            result = ObjectFactory.createInstance(BasePage.class, itemToNavigate.getController());
        }
        return result;
    }

    private void openPath(GuiModuleNavigationPath targetPage) {
        // Saves the page being left before the stack is replaced wholesale by the target path's
        // entries; the listener then sees the new stack and its top entry is opened.
        saveState();
        navigationStack.clear();
        navigationStack.pushAll(targetPage.getNavigationStack());
        if (navigationListener != null) {
            navigationListener.onNavigationStackChanged(targetPage.getNavigationStack());
        }
        NavigationEntry navigationItem = navigationStack.peek();
        openNavigationItem(navigationItem);
    }

    /**
     * Metoda pro přímé načtení controlleru
     *
     * @param controllerType   třída controlleru
     * @param controllerParams parametry pro kontroller
     */
    @SuppressWarnings("unchecked")
    public void navigateToController(final Class<?> controllerType, final StateWriter<StateKey> controllerParams) { //NOSONAR
        // A temporary instance used only for the access check and its action kind;
        // openNavigationItem later creates the page that is actually shown.
        BasePage controller = ObjectFactory.createInstance(BasePage.class, controllerType);
        if (checkAccess(controller, false)) {
            confirm(controller.getActionKind(), new Callback() {
                @Override
                public void run() {
                    openController(controllerType, controllerParams);
                }
            });
        } else {
            openController(controllerType, controllerParams);
        }
    }

    @SuppressWarnings("unchecked")
    private void openController(final Class<?> controllerType, final StateWriter<StateKey> controllerParams) { //NOSONAR
        // Saves the current page into its entry before pushing, so going back restores it.
        saveState();
        Bundle params = null;
        if (controllerParams != null) {
            params = new Bundle();
            // Parameters go under the same key as saved page state, so the new page receives them
            // through restoreState in openNavigationItem; createParams builds the same shape.
            params.putByteArray(CONTROLLER_STATE_KEY, controllerParams.toBytes());
        }
        NavigationEntry toNavigate = navigationStack.push(controllerType, params);
        openNavigationItem(toNavigate);

    }

    @SuppressWarnings("unchecked")
    private void saveState() {
        // Page and content state go into two separate writers, are serialized and handed to the
        // top entry through setTopParams; if either save throws, the error is logged and whatever
        // was written is still stored.
        if (pageContent != null) {
            Bundle state = new Bundle();
            StateWriter<StateKey> controllerState = new StateWriter<>(); //NOSONAR
            StateWriter<ArgumentKey> fragmentState = new StateWriter<>(); //NOSONAR
            try {
                controller.saveState(controllerState);
                pageContent.saveState(fragmentState);
            } catch (Exception ex) {
                Logger.log(LogZones.FLAG_ERROR, PageFragment.class, new Object[]{"${596}", controller, "${597}", ex});
            }
            state.putByteArray(CONTROLLER_STATE_KEY, controllerState.toBytes());
            state.putByteArray(FRAGMENT_STATE_KEY, fragmentState.toBytes());
            if (!state.isEmpty()) {
                navigationStack.setTopParams(state);
            }
        }
    }

    /**
     * Je volána zvenrěí, nevoláme ji my
     */
    public boolean handleBackPressed() {
        // Only broadcasts the event and refreshes the toolbar's selection buttons; it always
        // returns false.
        CommandBus.dispatch(PageEvents.backPressed);
        actionBar.refreshSelectionButtons();

        return false;
    }

    /**
     * Pokusí se vrátit na předchozí stránku.
     * Pokud žádná není, vrátí se na domeček.
     */
    public boolean goBack() {
        // popNavigationItem returns true when no previous entry exists; then the current page is
        // torn down and the home listener takes over, and the same true is returned.
        boolean noPageToNavigate = popNavigationItem();
        if (noPageToNavigate) {
            detachCurrentPage();
            if (returnToHomeListener != null) {
                returnToHomeListener.onReturnFromActivity();
            }
        }
        return noPageToNavigate;
    }

    protected boolean popNavigationItem() {
        // popToPrevious yields the entry to show next, or null when nothing precedes the current
        // one.
        NavigationEntry previousPage = navigationStack.popToPrevious();
        boolean noPageToNavigate = true;
        if (previousPage != null) {
            openNavigationItem(previousPage);
            noPageToNavigate = false;
        }
        return noPageToNavigate;
    }

    public boolean isBackVisible() {
        // Always true here; the value is passed to the toolbar's navigation button on each page
        // open.
        return true;
    }

    @SuppressWarnings("unchecked")
    protected void openNavigationItem(NavigationEntry navItem) {
        // Without a toolbar nothing is opened, so setActionBar must be called before navigation;
        // entries pushed by openController still stay on the stack.
        if (hasActionBar()) {
            detachCurrentPage();
            resetButtonsState();
            // The page object is assigned to the field before the null check, so a failed creation
            // leaves controller null and later checks see no page.
            BasePage controller = ObjectFactory.createInstance(BasePage.class, navItem.getController());
            this.controller = controller;
            if (controller == null) {
                Logger.log(LogZones.FLAG_ERROR, PageFragment.class, new Object[]{"${601}", navItem.getController()});
                return;
            }
            Analytics.trackPageInActivity(getActivity(), controller.getClass());
            // Pages not visible to the user are removed from the stack immediately, so going back
            // skips them, yet they are still opened here.
            if (!controller.isVisibleToUser()) {
                navigationStack.pop();
            }
            try {
                // Page state is restored before its content fragment is requested and rendered.
                StateReader<StateKey> controllerState = getControllerState(navItem.getParams());
                if (controllerState != null) {
                    controller.restoreState(controllerState);
                }

                BaseContentFragment content = controller.getController();
                // renderPage calls detachCurrentPage again; since the earlier call already cleared
                // pageContent, that second call normally does nothing.
                renderPage(content);
                // tagování kontejneru jeho controllerem
                container.setTag(R.id.PAGE_CONTROLLER_TAG, this.controller);
                CommandBus.dispatch(PageEvents.pageOpen, container);
                actionBar.setNavEnabled(isBackVisible());
                actionBar.setPresenterVisible(true);
                RuntimeProfiler.start(OperationType.GUI_LOGIC, controller.getClass()); //NOSONAR
                // setFragment hands this fragment to the page, timed as GUI logic; content state
                // is restored only after it, and a failure there is logged separately so the page
                // stays open.
                controller.setFragment(this);
                RuntimeProfiler.stop(OperationType.GUI_LOGIC, controller.getClass()); //NOSONAR
                StateReader<ArgumentKey> stateToRestore = getFragmentState(navItem.getParams());

                if (stateToRestore != null) {
                    try {
                        content.restoreState(stateToRestore);
                    } catch (Exception ex) {
                        Logger.log(LogZones.FLAG_ERROR, PageFragment.class, new Object[]{"${598}", ex});
                    }
                }
            } catch (Exception ex) {
                // Any other failure while opening is logged; the page object stays assigned even
                // if rendering did not complete.
                Logger.log(LogZones.FLAG_ERROR, PageFragment.class, new Object[]{"${599}", navItem.getController(), "${600}", ex});
            }
        }
    }

    protected void resetButtonsState() {
        buttonsBarManager.reset();
    }

    /**
     * Returns null when there are no params or no page state in them, which openNavigationItem
     * treats as nothing to restore.
     */
    private StateReader<StateKey> getControllerState(Bundle data) {
        StateReader result = null;
        byte[] byteArray = null;
        if (data != null) {
            byteArray = data.getByteArray(CONTROLLER_STATE_KEY);
        }
        if (byteArray != null) {
            result = new StateReader<>(byteArray);
        }
        return result;
    }

    /**
     * Same lookup as getControllerState but for the content fragment's key.
     */
    private StateReader<ArgumentKey> getFragmentState(Bundle data) {
        StateReader result = null;
        byte[] byteArray = null;
        if (data != null) {
            byteArray = data.getByteArray(FRAGMENT_STATE_KEY);
        }
        if (byteArray != null) {
            result = new StateReader<>(byteArray);
        }
        return result;
    }

    public void navigateWhileAllowed(boolean ignoreMandatory) {
        // Each pass goes back one entry and re-checks the newly opened page; the loop stops when
        // the check fails or no page remains, since checkAccess returns false for null.
        while (checkAccess(controller, ignoreMandatory)) {
            goBack();
        }

    }

    @Override
    public void confirm(AccessRight requestedAccessRight, Callback accessGrantedCallback) {
        // Only one pending callback is kept; a second confirm before the dialog hides replaces the
        // first.
        this.accessGrantedCallback = accessGrantedCallback;
        requestAccessRight(requestedAccessRight);
    }

    public void requestAccess(AccessRight requestedAccessRight, Callback accessGrantedCallback) {
        confirm(requestedAccessRight, accessGrantedCallback);
    }

    /**
     * Reloads the current page.
     */
    public void reload() {
        reloadCurrentPage();
    }

    protected final void requestAccessRight(AccessRight requestedAccessRight) {
        // This fragment is passed as the dismiss listener, so onShown or onHidden follow;
        // authenticationDialogFactory must be set before any confirm.
        authenticationDialogFactory.startTask(this).requestAccess(requestedAccessRight, this, container);
    }

    private boolean checkAccess(BasePage controller, boolean ignoreMandatory) {
        boolean result = false;
        if (controller != null) {
            // ignoreMandatory swaps the page's own session scope for SESSION mode; without a page
            // the result stays false.
            AuthorizationMode authorizationMode = ignoreMandatory ? AuthorizationMode.SESSION : controller.getSessionScope();
            result = CommandBus.dispatch(LicenseProperties.ACCESS_CHECK,
                    new AccessCredentials(controller.getActionKind(), authorizationMode)).getResult();
        }
        return result;
    }

    @Override
    public void onHidden() {
        // Runs the deferred navigation or action once and clears it, so a later hide does not
        // repeat it.
        if (accessGrantedCallback != null) {
            accessGrantedCallback.run();
            accessGrantedCallback = null;
        }
        if (controller != null) {
            controller.refreshHelpPage();
        }
        authenticationDialogFactory.cancelTask();
    }

    @Override
    public void onShown() {
        // When no page is showing, the home listener takes over; the dialog task is cancelled in
        // both dialog callbacks.
        if (controller == null && returnToHomeListener != null) {
            returnToHomeListener.onReturnFromActivity();
        }
        authenticationDialogFactory.cancelTask();
    }

    private void detachCurrentPage() {
        // uklid
        if (pageContent != null) {
            try {
                releaseLayoutListener();
                container.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                container.getViewTreeObserver().removeOnGlobalFocusChangeListener(layoutListener);
                // The page may request access before it is destroyed; afterwards the container tag
                // is cleared so nothing finds the destroyed page through it.
                controller.requestAccessIfNeeded();

                controller.destroy();
                controller = null;
                pageContent = null;
                container.setTag(R.id.PAGE_CONTROLLER_TAG, null);
            } catch (Exception ex) {
                Logger.log(LogZones.FLAG_ERROR, PageFragment.class, new Object[]{"${602}", ex});
            }
        }
    }


    public void hideKeyboard() {
        ViewUtils2.hideKeyboard(container);
    }

    public void releaseLayoutListener() {
        if (layoutListener != null) {
            layoutListener.resetLayout();
        }
    }

    protected View renderPage(BaseContentFragment content) {
        // Hides the keyboard and clears the previous page's views before inflating the new content
        // into the container with no saved state.
        ViewUtils2.hideKeyboard(container);
        detachCurrentPage();
        pageContent = content;
        container.removeAllViews();
        RuntimeProfiler.start(OperationType.GUI_RENDERING, content.getClass()); //NOSONAR
        View contentView = pageContent.createView(LayoutInflater.from(container.getContext()), container, null);
        // One adjuster per content view listens to both layout and focus changes.
        layoutListener = new KeyboardLayoutAdjuster(this, contentView);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentView.getViewTreeObserver().addOnGlobalFocusChangeListener(layoutListener);
        RuntimeProfiler.stop(OperationType.GUI_RENDERING, content.getClass()); //NOSONAR
        return contentView;
    }

    @Override
    public void bindViews(View view) {
        // Every view passed in must contain PAGE_CONTAINER; otherwise container becomes null and
        // opening a page fails.
        container = (ViewGroup) view.findViewById(R.id.PAGE_CONTAINER);
    }


    public void setContentView(View view) {
        bindViews(view);
    }

    public void setToolbarScreen(ToolbarScreen actionBar) {
        setActionBar(actionBar);
    }

    public void setActionBar(ToolbarScreen actionBar) {
        this.actionBar = actionBar;
    }

    public void setButtonsBar(View buttonsBar) {
        if (buttonsBar != null) {
            buttonsBarManager.setHandlePadding(true);
            // usesDarkToolbar returns true here, so the dark dimension is used unless a subclass
            // overrides it.
            buttonsBarManager.setVerticalOffsetDimen(usesDarkToolbar() ? R.dimen.TOOLBAR_DARK : R.dimen.TOOLBAR_LIGHT);
            // Replaces the listener set at construction; this one looks up the current page on
            // every click, so it follows page changes, and close events are ignored.
            buttonsBarManager.setListener(new ClickListener() {
                @Override
                public void onItemClick(int senderId) {
                    ClickListener onFragmentClickListener = getFragmentClickListener();
                    if (onFragmentClickListener != null) {
                        onFragmentClickListener.onItemClick(senderId);
                    }
                }

                @Override
                public void onClosed() {
                }
            });
            buttonsBarManager.bindViews(buttonsBar);
        }
    }

    public DualButtonPanel getButtonsBarManager() {
        return buttonsBarManager;
    }

    public boolean usesDarkToolbar() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Current page state is written into the top entry first so the parcelled stack carries
        // it.
        saveState();
        outState.putParcelable(NAVIGATION_STACK, navigationStack);
    }

    public void setReturnToHomeListener(ReturnToHomeListener returnToHome) {
        this.returnToHomeListener = returnToHome;
    }

    /**
     * Builds params in the same form openController stores them, returning null for null input.
     */
    public static Bundle createParams(StateWriter<StateKey> controllerParams) {
        Bundle params = null;
        if (controllerParams != null) {
            params = new Bundle();
            params.putByteArray(CONTROLLER_STATE_KEY, controllerParams.toBytes());
        }
        return params;
    }

    public BasePage getCurrentController() {
        return controller;
    }

    protected NavigationStackListener getNavigationListener() {
        return navigationListener;
    }

    /**
     * Forwards the activity result as an event
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        result data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Wraps the three values in one ActivityResult and posts it on the bus; the fragment
        // itself does not act on it.
        CommandBus.post(ExtendedEventTypes.ACTIVITY_RESULT,
                new ActivityResult(requestCode, resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Permission results go to the bus as a feature command instead of being handled here.
        final PermissionResults requestResult = new PermissionResults(requestCode, permissions, grantResults);

        CommandBus.dispatch(NotificationCommands.featureCommand, requestResult);
    }

    public void setDarkMode(boolean isDarkMode) {
        // Goes through getButtonsManager, so it must not run after releaseResources, which sets
        // the panel to null.
        getButtonsManager().setDarkMode(isDarkMode);
    }

    protected void releaseResources() {
        // Detaches the page first, while container and panel still exist, then cancels and drops
        // each helper; the nulled fields make this the end of the fragment's useful life.
        detachCurrentPage();
        if (authenticationDialogFactory != null) {
            authenticationDialogFactory.cancelTask();
            authenticationDialogFactory = null;
        }
        if (actionBar != null) {
            actionBar.destroy();
            actionBar = null;
        }
        if (buttonsBarManager != null) {
            buttonsBarManager.release();
            buttonsBarManager = null;
        }
        if (container != null) {
            container.setTag(R.id.PAGE_CONTROLLER_TAG, null);
        }
        layoutListener = null;
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * Informuje o změně zásobníku navigačních událostí
     */
    public interface NavigationStackListener {
        /**
         * Receives the stack that was navigated to; openPath passes the target path's stack, not
         * the fragment's own copy.
         */
        void onNavigationStackChanged(NavigationStack st);
    }

    /**
     * Informuje posílatele událostí o tom aby zobrzil hlavní fragment
     */
    public interface ReturnToHomeListener {
        /**
         * Called by goBack when no previous entry remains, and by onShown when no page is open.
         */
        void onReturnFromActivity();
    }

    /**
     * Informuje o přenačtení stránky
     */
    public interface ReloadListener {
        /**
         * Called after reloadCurrentPage reopened the top entry; not called when the stack is
         * empty.
         */
        void onReloadCurrentPage();
    }
}
