package unnamed;

/**
 * The base list behaviour with the threat_list_fragment layout and the default row layout.
 */
public class ThreatItemListFragment extends ThreatListBaseFragment<ThreatItem> {
    public ThreatItemListFragment() {
        setContentLayoutId(AppResources.LayoutRes2.threat_list_fragment);
    }
}
