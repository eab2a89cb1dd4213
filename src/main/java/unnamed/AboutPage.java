/*
 * Drives the About screen. Attaching fills the screen with version and license data and makes the
 * page its click and menu listener. onItemClick routes taps by view id to other pages, to bus
 * commands or to hidden tap counters. getAboutFragment creates the screen lazily, and both
 * controller getters go through it.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

/**
 * About page.
 */
@AnalyticsName("About")
public class AboutPage extends BasePage {

    private AboutScreen aboutFragment;

    /**
     * Click counter
     */
    private int clickCount;

    /**
     * Counts taps on the version label separately from clickCount; neither counter is reset for
     * the life of the page.
     */
    private int versionClickCount;

    @Override
    public BaseContentFragment getController() {
        return getAboutFragment();
    }

    @Override
    public BaseController getFragment() {
        return getAboutFragment();
    }

    @Override
    public void attachPage(PageFragment pageFragment) {
        super.attachPage(pageFragment);
        setHeaderTitle(R.string.aboutTitle);
        // This reads the field directly, so it relies on getAboutFragment having created the
        // screen before attachPage runs.
        aboutFragment.setVersion(AppInfo.getVersionName(), LicenseUtils2.getLicenseState().getLicense().getVersionInfo());
        aboutFragment.setLicenseId(LicenseUtils2.getLicenseState().getLicense().getLicenseId());
        aboutFragment.setMenuListener(this);
        aboutFragment.setProgressVisible(ProductConfig.getInstance().optOut);
        aboutFragment.setClickListener(this);
    }

    protected AboutScreen consumeRestoreFlag() {
        return new AboutScreen();
    }

    public AboutScreen getAboutFragment() {
        if (aboutFragment == null) {
            aboutFragment = consumeRestoreFlag();
        }

        return aboutFragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(int senderId) {
        if (senderId == R.id.eulaItem) {
            openPage(EulaPage.class);
        } else if (senderId == R.id.aboutActionItem) {
            CommandBus.dispatch(NotificationCommands.aboutActionCommand);
        } else if (senderId == R.id.applicationVersionItem) {
            openPage(AboutApplicationVersionPage.class);
        } else if (senderId == R.id.brandLogo) {
            clickCount++;
            // Fires only on the exact fifth tap; clickCount keeps growing, so taps six and later
            // never equal 5 again.
            if (clickCount == 5) {
                SupportHelper.sendDevelRequest();
                CommandBus.dispatch(NotificationCommands.develRequestCommand);

            }
        } else if (senderId == R.id.versionLabel) {
            versionClickCount++;
            if (versionClickCount == 5) {
                SupportHelper.toggleFeature();
            }
        } else {
            super.onItemClick(senderId);
        }
    }
}
