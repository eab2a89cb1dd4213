/*
 * Wizard page that shows a PuaSelectionView and preselects it from the stored
 * DETECT_UNWANTED_APPLICATIONS setting when one exists. Each later choice is written straight back
 * to that setting.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

@AnalyticsName("Step 4 - Enable PUA")
public class EnablePuaPage extends AbstractWizardPage {
    private PuaSelectionView content;

    public EnablePuaPage() {
        content = new PuaSelectionView();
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
        setHeaderTitle(R.string.enable_pua_title);
        setHelp(HelpPages3.ENABLE_PUA);
        // With no stored value, no preset choice is passed to the view.
        if (Settings3.isSet(AntivirusSettings.DETECT_UNWANTED_APPLICATIONS)) {
            boolean detectPua = Settings3.getValue(AntivirusSettings.DETECT_UNWANTED_APPLICATIONS).booleanValue();
            content.setDetectPua(detectPua);
        }
        // The listener is set after the preset, so restoring the stored value does not write it
        // back through this listener.
        content.setSelectionListener(new PuaSelectionView.DetectPuaListener() {
            @Override
            public void onDetectPuaChanged(boolean isDetectPuaEnabled) {
                Settings3.setValue(AntivirusSettings.DETECT_UNWANTED_APPLICATIONS, Boolean.valueOf(isDetectPuaEnabled));
            }
        });
    }

    /**
     * Validation results from the view go to the wizard's settings object, which serves as the
     * validation listener.
     */
    @Override
    public void setWizardController(WizardController wizardController) {
        content.setValidationListener(wizardController.getSettings());
    }
}
