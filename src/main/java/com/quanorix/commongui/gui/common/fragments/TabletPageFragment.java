package com.quanorix.commongui.gui.common.fragments;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.controllers.NavigationStack.NavigationEntry;

import unnamed.PageModules;
import unnamed.PageModules.ModuleId;

public class TabletPageFragment extends PageFragment {

    private boolean fallbackEnabled = true;

    /**
     * Nastavi, jestli se pri prazdnem zasobniku zobrazi centrum notifikaci
     *
     * @param enabled true - zobrazi se centrum notifikaci
     */
    public void setFallbackEnabled(boolean enabled) {
        this.fallbackEnabled = enabled;
    }


    /**
     * Restores the page after a wizard: reopens the current page or the notification center.
     */
    public void createButtonsBarManager() {
        reopenCurrentPage();
    }

    public void showNotificationCenter() {
        // Goes through navigateTo, so the notification center replaces the whole stack.
        navigateTo(GuiModuleNavigationPath.create(ModuleId.NOTIFICATION_CENTER));
    }

    public void reopenCurrentPage() {
        NavigationEntry currentNavigationItem = getNavigationStack().peek();
        if (currentNavigationItem != null) {
            openNavigationItem(currentNavigationItem);
            // A navigation listener must be set before this is called.
            getNavigationListener().onNavigationStackChanged(getNavigationStack());
        } else {
            showNotificationCenter();
        }
    }

    @Override
    protected boolean popNavigationItem() {
        boolean noPageToNavigate = super.popNavigationItem();
        // The fallback is skipped when the notification center is already the bottom page.
        // Otherwise backing out of it would just reopen it.
        if (noPageToNavigate && fallbackEnabled && !isNotificationCenterAtBottom()) { // ak nema kam sa vratit, zobrazi centrum notifikacii
            showNotificationCenter();
            noPageToNavigate = false;
        }
        return noPageToNavigate;
    }

    @Override
    public boolean isBackVisible() {
        // tlacitko zpet je, pokud se mam kam vratit
        return getNavigationStack().canGoBack() || fallbackEnabled && !isNotificationCenterAtBottom();
    }


    private boolean isNotificationCenterAtBottom() {
        // Compares the bottom entry's controller class with the notification center's page class.
        return getNavigationStack().bottom() != null && getNavigationStack().bottom().getController() ==
                PageModules.getPageClass(ModuleId.NOTIFICATION_CENTER);
    }

}
