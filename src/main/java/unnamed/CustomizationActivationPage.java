/*
 * Offers premium through the web buy view. It sets the header, a loading progress state and the
 * buy text, then turns clicks into wizard events. The buy button sends NEXT with a newly built
 * activation item of the customization link type, and the already-have-a-license link sends
 * ActivityButtonA.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class CustomizationActivationPage extends AbstractWizardPage {

    private final BuyPremiumWebPage presenter = new BuyPremiumWebPage();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return presenter;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.premium_go_premium);
        setProgressState(ProgressState.ProgressLoading);

        presenter.setClickListener(this);
        presenter.setBuyInfo(ResourceText.getText(R.string.license_buy_premium_to_enjoy));
    }

    @Override
    public void onItemClick(int senderId) {
        if (R.id.buy_button == senderId) {
            sendEvent(new ParameterizedEvent<ActivationItem>(Event.NEXT, consumeRestoreFlag()));
        } else if (R.id.i_have_license_already == senderId) {
            sendEvent(ActivityBase2.ActivityButtonA);
        }
    }

    public ActivationItem consumeRestoreFlag() {
        // Builds a new visible, enabled item on each call, so nothing is kept between clicks.
        return new ActivationItem.ActivationItemBuilder()
                .setType(ProductModule.CUSTOMIZATION_ACTIVATION_LINK)
                .setSource(AntitheftSettingKeys.ACTIVATION_REQUEST).visible().enabled()
                .build();
    }
}
