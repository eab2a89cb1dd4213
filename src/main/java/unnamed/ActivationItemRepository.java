package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activation setup of the running configuration: its activation items, the pages of the
 * activation flow and the summary shown on the activation page. The activation configurations
 * fill it while the modules are set up; the pages and the wizard read it.
 */
public class ActivationItemRepository {
    private final Map<String, ActivationItem> items = new LinkedHashMap<>();
    private Class<?> rootPage;
    private Class<?> alternatePage;
    private Class<?> detailPage;
    private Class<?> customPage;
    private ActivationSummary summary = new ActivationSummary.SummaryBuilder().setVisible(false).build();
    private ActivationItem infoItem;

    /**
     * An item with the key of an item already held replaces it.
     */
    public synchronized void addItem(ActivationItem item) {
        items.put(item.getKey(), item);
    }

    public synchronized void removeItem(ActivationItem item) {
        items.remove(item.getKey());
    }

    public synchronized List<ActivationItem> getAll() {
        return new ArrayList<>(items.values());
    }

    /**
     * Null when no item has the key.
     */
    public synchronized ActivationItem getItem(String key) {
        return items.get(key);
    }

    public ActivationItem findByType(String key) {
        return getItem(key);
    }

    public ActivationItem findOffer(String key) {
        return getItem(key);
    }

    /**
     * The page listing the activation options.
     */
    public void setRootPage(Class<?> page) {
        rootPage = page;
    }

    public void setActivationPage(Class<?> page) {
        setRootPage(page);
    }

    /**
     * The activation options page shown when a license is already active.
     */
    public void setAlternatePage(Class<?> page) {
        alternatePage = page;
    }

    public void setReactivationPage(Class<?> page) {
        setAlternatePage(page);
    }

    /**
     * The page with the purchase details.
     */
    public void setDetailPage(Class<?> page) {
        detailPage = page;
    }

    public void setPurchasePage(Class<?> page) {
        setDetailPage(page);
    }

    /**
     * A page of the configuration's own, shown where the general flow has none.
     */
    public void setCustomPage(Class<?> page) {
        customPage = page;
    }

    public Class<?> getFallbackPage() {
        return customPage;
    }

    public void setInfoPage(ActivationSummary summary) {
        this.summary = summary;
    }

    public void setSummary(ActivationSummary summary) {
        setInfoPage(summary);
    }

    public ActivationSummary getSummary() {
        return summary;
    }

    /**
     * The item the startup flow offers; null for none.
     */
    public void setInfoItem(ActivationItem item) {
        infoItem = item;
    }

    public ActivationItem getStartupItem() {
        return infoItem;
    }

    /**
     * Opens the activation options page.
     */
    public ActivationItem getInitialItem() {
        return pageItem("ACTIVATION_ROOT_PAGE", rootPage);
    }

    /**
     * Opens the activation options page for an active license, or the purchase details when the
     * configuration has no such page.
     */
    public ActivationItem getDefaultItem() {
        return pageItem("ACTIVATION_ALTERNATE_PAGE", alternatePage != null ? alternatePage : detailPage);
    }

    private static ActivationItem pageItem(String key, Class<?> page) {
        return new ActivationItem.ActivationItemBuilder().setKey(key).setPage(page)
                .setCategory(ActivationGroup.INVISIBLE).setExternal().build();
    }
}
