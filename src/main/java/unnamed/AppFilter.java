package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class AppFilter {

    public static List<App> filterByFlags(Collection<App> items, int includeFlags, int excludeFlags) {
        List<App> result = new LinkedList<>();

        if (items != null) {
            for (App app : items) {
                if ((((app.getFlags() & includeFlags) == includeFlags)) && ((app.getFlags() & excludeFlags) == 0)) {
                    result.add(app);
                }
            }
        }
        return result;
    }

    public static List<App> filterByDefaultFlags(Collection<App> items) {
        return filterByFlags(items, 2, 0);
    }

    public static List<App> filterByCategory(Collection<App> items, App.AppCategory requestedCategory) {
        List<App> result = new LinkedList<>();
        if (items != null) {
            for (App app : items) {
                switch (requestedCategory) {
                    case GAME:
                        if (app.getAppType() == App.AppType.GAME) {
                            result.add(app);
                        }
                        break;
                    case APPLICATION:
                        if (app.getAppType() == App.AppType.APPLICATION) {
                            result.add(app);
                        }
                        break;
                    default: {
                        App.AppCategory appCategory = app.getAppCategory();
                        if (appCategory == requestedCategory) {
                            result.add(app);
                        }
                    }
                }
            }
        }
        return result;
    }

    public static List<App> filterByPermissionMap(List<App> items, int permissionMap) {
        List<App> result = new LinkedList<>();
        for (App app : items) {
            if ((app.getPermissionCategory() & permissionMap) != 0) {
                result.add(app);
            }
        }
        return result;
    }

    public static List<App> filterUnhidden(Collection<App> items) {
        return filterByFlags(items, 0, 32);
    }

    public static List<App> sortByName(List<App> items) {
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                return compareByName((App) o, (App) o1);
            }

            public int compareByName(App first, App second) {
                return first.getAppName().toLowerCase().compareTo(second.getAppName().toLowerCase());
            }
        });
        return items;
    }
}
