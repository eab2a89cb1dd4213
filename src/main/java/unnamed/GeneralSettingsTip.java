/*
 * Popup fragment whose content is the general_in_settings_tip layout.
 */
package unnamed;

import com.quanorix.ems.R;

public class GeneralSettingsTip extends PopupCloseableFragment {

    public GeneralSettingsTip() {
        setContentLayoutId(R.layout.general_in_settings_tip);
    }
}
