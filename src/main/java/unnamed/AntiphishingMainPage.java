/*
 * Builds the anti-phishing root page from two CommandBus values, the module status and the browser
 * list, and redraws AntiphishingMainScreen when their handlers fire. The page is the click
 * listener both for the screen and for each browser row, and it routes taps to the matching
 * controller.
 */
package unnamed;

import android.view.View;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

import java.util.Collections;
import java.util.List;

/**
 * The anti-phishing root page: the protection state and the browsers. A protected browser opens
 * its history, an unprotected one the security-risk page; while the accessibility service is off,
 * the state opens the page that asks to turn it on.
 */
public class AntiphishingMainPage extends BasePage implements View.OnClickListener {

    private final AntiphishingMainScreen screen = new AntiphishingMainScreen();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return screen;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.tile_antiphishing);
        screen.setClickListener(this);
        // Current values are read at attach time so the screen is filled before the next change
        // event arrives; both handlers accept null.
        onStatusChanged(CommandBus.getValue(AntiphishingCommands.status));
        onBrowsersChanged(CommandBus.getValue(AppCommands.browsers));
    }

    @Handler(declaredIn = ConfigKeys.class, key = "${875}")
    public void onStatusChanged(ProductStatus status) {
        // A null status is shown as TURNED_OFF, and any status other than the three named ones
        // gets the off text.
        ProductStatus shown = status == null ? ProductStatus.TURNED_OFF : status;
        screen.setStatusText(shown == ProductStatus.NORMAL ? R.string.antiphishing_status_normal
                : shown == ProductStatus.ATTENTION_REQUIRED ? R.string.antiphishing_status_attention
                : shown == ProductStatus.SECURITY_RISK ? R.string.antiphishing_status_risk : R.string.antiphishing_status_off);
        setPageStatus(shown.getDetail());
    }

    @Handler(declaredIn = AppCommands.class, key = "${872}")
    public void onBrowsersChanged(List<BrowserWrapper> browsers) {
        // A null list becomes an empty one, so the screen simply clears its rows.
        screen.setBrowsers(browsers == null ? Collections.<BrowserWrapper>emptyList() : browsers, this);
    }

    @Override
    public void onItemClick(int senderID) {
        // The controller opens only when the status is ATTENTION_REQUIRED at click time; the click
        // always goes on to the base page as well.
        if (senderID == R.id.antiphishing_status && CommandBus.getValue(AntiphishingCommands.status) == ProductStatus.ATTENTION_REQUIRED) {
            openController(AntiphishingPageController.class);
        }
        super.onItemClick(senderID);
    }

    @Override
    public void onClick(View row) {
        // The row tag is the BrowserWrapper that AntiphishingMainScreen.setBrowsers attached, so
        // the branch follows the same supported flag that chose the row text.
        BrowserWrapper browser = (BrowserWrapper) row.getTag();
        if (browser.isSupported()) {
            navigateToController(BrowserHistoryPage.class, BrowserHistoryPage.createParams(browser));
        } else {
            navigateToController(SecurityRiskPage.class, SecurityRiskPage.createParams(browser));
        }
    }
}
