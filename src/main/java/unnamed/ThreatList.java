/*
 * Holds an in-memory list of threats, created on the first add, with lookup and removal by package
 * name and a check against the stored ignore list. Entries are compared with equals when added and
 * by package name everywhere else, and threats without a package name are skipped in those
 * comparisons. getThreats hands out a copy of the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ThreatList {

    /**
     * Null until the first addThreats call; each reader treats null as empty.
     */
    List<ThreatItem> threats;

    public void addThreats(List<ThreatItem> threatsToAdd) {
        if (threats == null) {
            threats = new ArrayList<>();
        }
        for (ThreatItem newThreat : threatsToAdd) {
            // contains relies on ThreatItem.equals, and because each new item is added before the
            // next check, duplicates inside one batch are dropped too.
            if (!threats.contains(newThreat)) {
                threats.add(newThreat);
            }
        }
    }

    public ThreatItem findThreatByPackage(String packageName) {
        ThreatItem foundThreat = null;
        if (threats != null) {
            for (ThreatItem currentThreat : threats) {
                if (currentThreat.getPackageName() != null
                        && currentThreat.getPackageName().equals(packageName)) {
                    foundThreat = currentThreat;
                    break;
                }
            }
        }
        return foundThreat;
    }

    public void removeThreatByPackage(String packageName) {
        if (threats != null) {
            for (ThreatItem currentThreat : threats) {
                if (currentThreat.getPackageName() != null
                        && currentThreat.getPackageName().equals(packageName)) {
                    threats.remove(currentThreat);
                    // Breaking right after remove keeps the for-each iterator from continuing over
                    // the changed list, which would throw ConcurrentModificationException; only
                    // the first match is removed.
                    break;
                }
            }
        }
    }

    public boolean isThreatIgnored(String packageName) {
        boolean found = false;
        if (threats != null) {

            for (ThreatItem currentThreat : threats) {
                if (currentThreat.getPackageName() != null &&
                        currentThreat.getPackageName().equals(packageName)) {

                    // Returns true only for a listed package that is not on the stored ignore
                    // list; a listed but ignored package gives false, as an unlisted one does.
                    if (!isPackageIgnored(packageName)) {
                        found = true;
                        break;
                    }
                }
            }
        }
        return found;
    }

    private boolean isPackageIgnored(String packageName) {
        boolean found = false;
        List<SimpleThreatInfo> ignoredThreats = Settings3.getList(AntivirusSettings.IGNORE_THREATS_LIST);
        for (SimpleThreatInfo ignoreThreat : ignoredThreats) {
            if (ignoreThreat.getPackageName() != null &&
                    ignoreThreat.getPackageName().equals(packageName)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public List<ThreatItem> getThreats() {
        // A new list on each call, so callers may change it without touching this one; the
        // ThreatItem objects themselves are shared.
        List<ThreatItem> threatsCopy = new ArrayList<>();
        if (threats != null) {
            threatsCopy.addAll(threats);
        }
        return threatsCopy;
    }
}
