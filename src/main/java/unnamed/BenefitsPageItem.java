/*
 * Holds display data for one benefits entry: icon, header and description ints, whether premium is
 * required, the page class to open, whether the feature is active, and a list of name and value
 * pairs.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class BenefitsPageItem {
    /**
     * Stays 0 until setFeatureId is called, and equals and hashCode depend on this field alone.
     */
    private int featureId; // toto je id feature-u, ktory tento objekt reprezentuje

    /**
     * Starts as an immutable empty list, so callers must pass a new list through setBenefitUIItems
     * rather than add to this one.
     */
    private List<BenefitUIItem> benefitUIItems = Collections.emptyList();
    private int icon;
    private int header;
    private int description;
    private boolean requiredPremium;
    private boolean featureActive;
    private Class<? extends BasePage> pageController;

    public BenefitsPageItem(int icon, int header, int description,
                            boolean requiredPremium, Class<? extends BasePage> pageController) {
        this.icon = icon;
        this.header = header;
        this.description = description;
        this.requiredPremium = requiredPremium;
        this.pageController = pageController;
    }

    public static class BenefitUIItem {
        public BenefitUIItem(int name, int value) {
            this.name = name;
            this.value = value;
        }

        private int name;
        private int value;

        public int getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    public int getIcon() {
        return icon;
    }

    public int getHeader() {
        return header;
    }

    public int getDescription() {
        return description;
    }

    public boolean isRequiredPremium() {
        return requiredPremium;
    }


    public void setBenefitUIItems(List<BenefitUIItem> benefitUIItems) {
        this.benefitUIItems = benefitUIItems;
    }

    public List<BenefitUIItem> getBenefitUIItems() {
        return benefitUIItems;
    }

    public boolean isFeatureActive() {
        return featureActive;
    }

    public void setFeatureActive(boolean featureActive) {
        this.featureActive = featureActive;
    }

    public int getFeatureId() {
        return featureId;
    }

    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }

    public Class<? extends BasePage> getPageController() {
        return pageController;
    }

    /**
     * Two items are equal when their feature ids match, whatever their other fields. hashCode
     * returns the same id, so the two stay consistent in hash-based collections.
     */
    @Override public boolean equals(Object o) {
        if (o instanceof BenefitsPageItem) {
            return ((BenefitsPageItem) o).getFeatureId() == this.getFeatureId();
        }
        return false;
    }

    @Override public int hashCode() {
        return featureId;
    }
}
