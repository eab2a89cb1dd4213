/*
 * Tracks installed apps by permission category and publishes how many apps carry any category and
 * how many of those remain unresolved. The app-list change handlers, the selection handlers and
 * the legacy stop all rerun recalculate. That method rebuilds the category list from the flag
 * values, walks the unhidden apps taken from the bus list event and posts both counts.
 * getCategories and hasUnresolvedApps only read the list left by the last recalculation, so they
 * see null until one has run.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class AppCategoryModule extends AbstractActivatableModule {

    /**
     * Both counts start at -1 and hold real totals only after the first recalculate; the category
     * list stays null until then.
     */
    private int appCount = -1;
    private int unresolvedCount = -1;
    private LinkedList<CategoryInfo> categories = null;

    public AppCategoryModule() {
        super(DeviceAuditSettings.APP_AUDIT_ACTIVE, ServerSettings.DEFAULT_ENABLED_KEY, ConfigSettings.BOOLEAN_KEY);
    }

    @Override
    public void onLegacyStop() {
        super.onLegacyStop();
        recalculate();
    }

    @Handler(declaredIn = ServerSettings.class, key = "${338}")
    public void onAppsChanged(List<InstalledApplication> apps) {
        recalculate();
    }

    @Handler(declaredIn = ServerSettings.class, key = "${344}")
    public void onAppsRefreshed(List<InstalledApplication> apps) {
        recalculate();
    }

    /**
     * Get counts of the important categories of permissions.
     *
     * @return List of important permission categories and their counts
     */
    @Handler(declaredIn = ConfigSettings.class, key = "${929}")
    public List<CategoryInfo> getCategories() {
        return categories;
    }

    /**
     * Check if categories of any of the installed apps are unresolved.
     */
    @Handler(declaredIn = ConfigSettings.class, key = "${930}")
    public boolean hasUnresolvedApps() {
        // Returns false both when no recalculation has run yet (null list) and when every category
        // reports zero unresolved apps.
        boolean hasUnresolvedApps = false;
        List<CategoryInfo> categoryList = getCategories();
        if (null != categoryList) {
            for (CategoryInfo category : categoryList) {
                if (category.getUnresolvedCount() > 0) {
                    hasUnresolvedApps = true;
                    break;
                }
            }
        }
        return hasUnresolvedApps;
    }

    /**
     * Selects one of the important categories of permissions.
     *
     * @param category Category of permissions selected
     */
    @Handler(declaredIn = ConfigSettings.class, key = "${931}")
    public void onCategorySelected(int category) {
        // The selection event is executed first, so the recount below runs after it has been
        // handled.
        CommandBus.execute(ConfigSettings.codeEvent, category);
        recalculate();
    }

    @Handler(declaredIn = ConfigSettings.class, key = "${932}") public void onPackageSelected(String packageName) {
        CommandBus.execute(ConfigSettings.textEvent, packageName);
        recalculate();
    }

    @Handler(declaredIn = ConfigSettings.class, key = "${935}") public List<InstalledApplication> getAppsByPermission(
            int category) {
        return AppFilter.filterByPermissionMap(getApps(), category);
    }

    private List<InstalledApplication> getApps() {
        // Takes the collection returned by the list event and drops hidden apps; the raw
        // Collection cast means element types are not checked here.
        return AppFilter.filterUnhidden((Collection) CommandBus.execute(ConfigSettings.listEvent).getValue());
    }

    private void recalculate() {
        appCount = 0;
        unresolvedCount = 0;
        // A fresh list on each run, so no category carries its resolved flag over from an earlier
        // recalculation.
        categories = new LinkedList<CategoryInfo>();

        for (Integer category : PermissionMasks.getFlagValues()) {
            categories.add(new CategoryInfo(category));
        }

        for (InstalledApplication app : getApps()) {
            // Apps whose permission category is 0 are skipped entirely and counted in neither
            // total.
            if (app.getPermissionCategory() != 0) {
                ++appCount;

                if (!app.hasNoUnresolvedCategories()) {
                    ++unresolvedCount;
                }

                // A category stays unresolved once any matching app is unresolved in it.
                for (CategoryInfo category : categories) {
                    if (app.hasPermissionCategory(category.getCategory()) && !app.lacksCategories(category.getCategory())) {
                        category.setResolved(false);
                    }
                }
            }
        }
        // Counts are posted only after the full pass, so listeners receive the final totals of
        // this run.
        saveCounts();
    }

    private void saveCounts() {
        CommandBus.post(NetworkSettings.COUNT_KEY, appCount);
        CommandBus.post(NetworkSettings.RETRY_COUNT_KEY, unresolvedCount);
    }

}
