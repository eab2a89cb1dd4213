/*
 * Contract for a store of browser entries, covering setting and preparing lists, an enabled flag,
 * clearing, and a readiness check.
 */
package unnamed;

import java.util.List;

/**
 * Interface for stored items.
 */
public interface ItemStore {
    void setItems(List<BrowserInfo> browserInfoList);

    void setEnabled(boolean enabled);

    ResultObservable<List<BrowserInfo>> prepareItems(List<BrowserInfo> browserInfoList);

    void clear();

    boolean isReady();
}
