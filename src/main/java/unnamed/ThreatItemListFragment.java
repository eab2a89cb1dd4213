/*
 * A threat list that keeps the base behaviour and only sets the threat list layout.
 */
package unnamed;

import com.quanorix.ems.R;

public class ThreatItemListFragment extends ThreatListBaseFragment<ThreatItem> {
    public ThreatItemListFragment() {
        setContentLayoutId(R.layout.threat_list_fragment);
    }
}
