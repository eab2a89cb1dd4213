/*
 * Screen that only loads the security_risk layout.
 */
package unnamed;

import com.quanorix.ems.R;

public class SecurityRiskScreen extends BaseContentFragment {
    public SecurityRiskScreen() {
        setContentLayoutId(R.layout.security_risk);
    }
}
