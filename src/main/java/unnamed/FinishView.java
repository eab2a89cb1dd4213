/*
 * Content fragment for the finish page; it inflates its layout and sets the status header text
 * from a string resource id.
 */
package unnamed;

import android.widget.TextView;

import com.quanorix.ems.R;

public class FinishView extends BaseContentFragment {
    public FinishView() {
        setContentLayoutId(R.layout.antitheft_page_wizard_finished);
    }

    /**
     * Needs the root view to be inflated, since the header is looked up in it.
     */
    public void setStatusHeader(int stringId) {
        ((TextView) getRootView2().findViewById(R.id.status_header)).setText(ResourceText.getString(stringId));
    }
}
