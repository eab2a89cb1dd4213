/*
 * Describes one benefit group: a numeric id, an availability flag, an optional callback that
 * decides whether the group is active, and the statistics items collected for it. BenefitsManager
 * fills it.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public class BenefitsFeature {
    public interface FeatureActiveListener {
        boolean isFeatureActive();
    }

    private FeatureActiveListener featureActiveListener;
    private Set<StatisticsItem> benefitsItems = new TreeSet<StatisticsItem>(new Comparator<StatisticsItem>() {
        @Override public int compare(StatisticsItem lhs, StatisticsItem rhs) {
            // Orders items by ascending item id; the comparator never returns 0, so two items with
            // the same id are both kept rather than merged.
            return (lhs.getItemId() < rhs.getItemId()) ? -1 : 1;
        }
    });
    private boolean available = true;
    private final int featureId;

    public BenefitsFeature(int featureId) {
        this.featureId = featureId;
    }

    public int getFeatureId() {
        return featureId;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setActiveListener(FeatureActiveListener onFeatureActiveListener) {
        this.featureActiveListener = onFeatureActiveListener;
    }

    public boolean isActive() {
        // With no listener set, a feature counts as active.
        boolean result = true;
        if (featureActiveListener != null) {
            result = featureActiveListener.isFeatureActive();
        }

        return result;
    }

    public void addBenefit(StatisticsItem item) {
        this.benefitsItems.add(item);
    }

    public Set<StatisticsItem> getBenefits() {
        // Returns the live set, so changes made by the caller are seen by this feature.
        return this.benefitsItems;
    }

}
