/*
 * Wizard page that shows a LiveGridView checkbox and publishes each change of it to the CommandBus
 * live grid property.
 */
package unnamed;

import com.quanorix.ems.R;
import android.widget.CompoundButton;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

@AnalyticsName("Step 3 - Activate Live Grid")
public class EnableLiveGridPage extends AbstractWizardPage {
    private LiveGridView content;

    public EnableLiveGridPage() {
        content = new LiveGridView();
    }

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return content;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.live_grid_title);
        setHelp(HelpPages3.ENABLE_LIVE_GRID);
        // The listener is set before the initial value, so setChecked below also publishes
        // whenever it changes the box state.
        content.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommandBus.put(ScanPropertyGroup.liveGridEnabledProp, Boolean.valueOf(isChecked));
            }
        });
        // Checked when the setting has never been stored or is stored as true; only a stored false
        // leaves the box unchecked.
        content.setChecked(!Settings3.isSet(AntivirusSettings.LIVE_GRID_ACTIVE) || Settings3.getValue(AntivirusSettings.LIVE_GRID_ACTIVE).booleanValue());
    }
}
