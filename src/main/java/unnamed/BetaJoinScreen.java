/*
 * Page inviting the user into the beta test group: it shows BetaJoinPage under a join-beta header
 * with one button, and opens a Play testing web page when that button or the page's code_field
 * view is clicked.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class BetaJoinScreen extends BasePage {
    /**
     * Built once at class load from the package name that the AppIcons component reports.
     */
    private static final String betaJoinUrl = "https://play.google.com/apps/testing/" + (Components.getComponent(AppIcons.class)).getPackageName();
    private static final String leaveBetaUrl;
    private static final PageButton joinBetaButton;
    private final BetaJoinPage betaJoinPage;

    public BetaJoinScreen() {
        this.betaJoinPage = new BetaJoinPage();
    }

    @Override
    public BaseController getFragment() {
        return this.getController();
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        this.setHeaderTitle(R.string.beta_group_join);
        this.setButtons(null, joinBetaButton);
        this.betaJoinPage.setClickListener(this);
    }

    @Override
    public BaseContentFragment getController() {
        return this.betaJoinPage;
    }

    @Override
    public void onItemClick(int senderId) {
        super.onItemClick(senderId);
        if (senderId == joinBetaButton.getCode()) {
            NavigationHelper.openUrl(betaJoinUrl);
        } else if (senderId == R.id.code_field) {
            NavigationHelper.openUrl(leaveBetaUrl);
        }

    }

    static {
        // The static block gives leaveBetaUrl the value of betaJoinUrl and creates the join button
        // with the join_beta_button id, which onItemClick compares against.
        leaveBetaUrl = betaJoinUrl;
        joinBetaButton = PageButtons.create(R.id.join_beta_button, 0, R.string.beta_group_join);
    }
}
