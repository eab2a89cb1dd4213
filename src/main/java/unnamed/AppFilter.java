/*
 * Static filters over collections of InstalledApplication: by flag bits, by category or app type,
 * and by permission bits, plus a case-insensitive sort by name. Each filter copies matching items
 * into a new LinkedList in input order and leaves the input unchanged, while sortByName reorders
 * the list it is given.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class AppFilter {

    public static List<InstalledApplication> filterByFlags(Collection<InstalledApplication> items, int includeFlags, int excludeFlags) {
        List<InstalledApplication> result = new LinkedList<>();

        // A null collection yields an empty list rather than an exception.
        if (items != null) {
            for (InstalledApplication app : items) {
                // Keeps an app only if every include bit is set and no exclude bit is set; e.g.
                // flags 6 with include 2 and exclude 32 gives 6&2=2 and 6&32=0, so it is kept. An
                // include mask of 0 accepts any flags.
                if ((((app.getFlags() & includeFlags) == includeFlags)) && ((app.getFlags() & excludeFlags) == 0)) {
                    result.add(app);
                }
            }
        }
        return result;
    }

    public static List<InstalledApplication> filterByDefaultFlags(Collection<InstalledApplication> items) {
        return filterByFlags(items, 2, 0);
    }

    public static List<InstalledApplication> filterByCategory(Collection<InstalledApplication> items, InstalledApplication.AppCategory requestedCategory) {
        List<InstalledApplication> result = new LinkedList<>();
        if (items != null) {
            for (InstalledApplication app : items) {
                // GAME and APPLICATION are matched against the app type; every other requested
                // category is compared with the app's own category.
                switch (requestedCategory) {
                    case GAME:
                        if (app.getAppType() == InstalledApplication.AppType.GAME) {
                            result.add(app);
                        }
                        break;
                    case APPLICATION:
                        if (app.getAppType() == InstalledApplication.AppType.APPLICATION) {
                            result.add(app);
                        }
                        break;
                    default: {
                        InstalledApplication.AppCategory appCategory = app.getAppCategory();
                        if (appCategory == requestedCategory) {
                            result.add(app);
                        }
                    }
                }
            }
        }
        return result;
    }

    public static List<InstalledApplication> filterByPermissionMap(List<InstalledApplication> items, int permissionMap) {
        List<InstalledApplication> result = new LinkedList<>();
        for (InstalledApplication app : items) {
            // One shared bit is enough: permission category 5 against map 4 gives 4, so the app is
            // kept.
            if ((app.getPermissionCategory() & permissionMap) != 0) {
                result.add(app);
            }
        }
        return result;
    }

    public static List<InstalledApplication> filterUnhidden(Collection<InstalledApplication> items) {
        // Include mask 0 accepts all, so only the exclude bit 32 decides.
        return filterByFlags(items, 0, 32);
    }

    public static List<InstalledApplication> sortByName(List<InstalledApplication> items) {
        // Sorts in place and returns the same list; names are lowercased before comparing, so case
        // does not affect order.
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                return compareByName((InstalledApplication) o, (InstalledApplication) o1);
            }

            public int compareByName(InstalledApplication first, InstalledApplication second) {
                return first.getAppName().toLowerCase().compareTo(second.getAppName().toLowerCase());
            }
        });
        return items;
    }
}
