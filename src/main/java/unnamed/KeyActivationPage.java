/*
 * Lets an administrator enter a license key. The page shows the key field, picks the right button
 * variant, validates the current key and focuses the field. createArgs wraps the key text and the
 * alternate flag in a LicenseInfo as the step's argument.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName(value = "KeyActivation")
public class KeyActivationPage extends ActivationBasePage {

    private ActivationKeyPageController presenter = new ActivationKeyPageController();

    @Override
    public BaseContentFragment getController() {
        return getPresenter();
    }

    @Override
    public BaseController getFragment() {
        return getPresenter();
    }

    public ActivationKeyPageController getPresenter() {
        return presenter;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.activation_standalone_caption);

        getPresenter().setClickListener(this);
        // Only debug builds get a prefilled key, which validate below then checks.
        if (AppInfo.isDebugBuild()) {
            presenter.setKeyText("XXXX-XXXX-XXXX-XXXX-XXXX");
        }

        // The alternate right button replaces the default one when useAlternateRight is true, and
        // createArgs passes the same flag on.
        setButtons(null, useAlternateRight() ? alternateRightButton : rightButton);
        // The new button takes the key's validity: an empty key keeps it off.
        presenter.validate();

        presenter.focusKeyField();
    }

    @Override
    public void checkAutoRefresh() {
        super.checkAutoRefresh();
        presenter.updatePasteButtonVisibility();
    }

    @Override
    protected Object createArgs() {
        return new LicenseInfo(presenter.getKeyText(), useAlternateRight());
    }

    @Override
    public AccessRight getActionKind() {
        return AccessRight.ADMIN;
    }
}
