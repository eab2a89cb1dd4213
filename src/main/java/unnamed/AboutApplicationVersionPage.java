/*
 * Shows the application version page: the ModuleVersionsScreen is built once per page instance,
 * and attaching the page fills it with the app version name, the license's version info and the
 * module versions returned by dispatching moduleVersionsCommand.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.List;

/**
 * About application page.
 */
@AnalyticsName("AboutApplicationVersion")
public class AboutApplicationVersionPage extends BasePage {

    private final ModuleVersionsScreen versionFragment;

    {
        // This runs in an instance initializer, after the superclass constructor, so an override
        // of consumeRestoreFlag runs before the subclass's own field initializers.
        versionFragment = consumeRestoreFlag();
    }

    @Override
    public BaseController getFragment() {
        return getController();
    }

    protected ModuleVersionsScreen consumeRestoreFlag() {
        return new ModuleVersionsScreen();
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        setHeaderTitle(R.string.applicationVersionTitle);
        versionFragment.setVersion(AppInfo.getVersionName(), LicenseUtils2.getLicenseState().getLicense().getVersionInfo());
        versionFragment.setModuleVersions(CommandBus.dispatch(EventTypes.moduleVersionsCommand).getResult());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BaseContentFragment getController() {
        return versionFragment;
    }
}
