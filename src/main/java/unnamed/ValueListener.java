package unnamed;

import java.util.List;

/**
 * Interface responsible for listening to value changes.
 */
public interface ValueListener {

    /**
     * Called when license changed
     */
    void onLicenseChanged(ConnectivityHelper info);

    /**
     * Called when single item of the list changed
     *
     * @param item       Browser info
     */
    void onItemChanged(BrowserInfo item);

    /**
     * Called when enabled param of list is set.
     *
     * @param isEnabled When browser is enabled
     */
    void onEnabledChanged(boolean isEnabled);

    /**
     * Called when the list of strings changed.
     *
     * @param browserInfoList All items in the list
     */
    void onStringsChanged(List<String> browserInfoList);
}
