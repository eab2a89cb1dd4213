/*
 * Configures a USSD activation setup on the activation status page, with premium purchase as
 * detail, binding the USSD handler and the activation info link among the handlers. Its info page
 * carries a USSD item for the FREE, EXPIRED and NO_LICENSE states in the new-license section. A
 * recaptioned key entry item for the same states goes to the existing-license section.
 */
package unnamed;

import static unnamed.ActivationGroup.EXISTING_LICENSE;
import static unnamed.ActivationGroup.NEW_LICENSE;
import static unnamed.AntitheftSettingKeys.ACTIVATION_REQUEST;
import static unnamed.LicenseState.EXPIRED;
import static unnamed.LicenseState.FREE;
import static unnamed.LicenseState.NO_LICENSE;
import static unnamed.ModuleScope.PRIMARY;
import static unnamed.ProductModule.USSD_ACTIVATION;

import com.quanorix.ems.R;

public class UssdActivation extends ActivationConfigBase {

    @Override
    public boolean configure() {
        // bind handlers
        getHandlers().required(ActivationResultHandler2.class,
                LicenseActivationHandler.class, AutomaticActivationHandler.class,
                UpgradeActivationHandler.class, LicenseCheckHandler.class, LicenseKeyActivationHandler.class,
                UssdActivationHandler.class, ActivationInfoLink.class).optional(LicenseTypeProvider.class, AbstractOfferController.class);

        // SmsCancelReceiver aborts an SMS broadcast when the smsMessageCheck dispatch returns
        // true. SmsLicenseKeyActivation's onSmsReceived returns true after it activates a key.
        forScope(PRIMARY).withHandlers(SmsLicenseKeyActivation.class)
                .withReceiver(SmsCancelReceiver.class);


        // define layout
        getPages().setRootPage(ActivationStatusPage.class);
        getPages().setAlternatePage(ActivationStatusPage.class);
        getPages().setDetailPage(PremiumPurchasePage.class);

        // specify system menu items
        removeMenuItem(resyncMenu());

        // set informative page
        getPages().setInfoPage(newInfoBuilder().setHelpPage(null)
                .setItem(new ActivationItem.ActivationItemBuilder().withDefaults()
                        .withType(USSD_ACTIVATION)
                        .withSource(ACTIVATION_REQUEST)
                        .withLicenseState(FREE)
                        .withLicenseState(EXPIRED)
                        .withLicenseState(NO_LICENSE)
                        .withOptions().withCaption(
                                R.string.activation_using_ussd_caption,
                                R.string.activation_using_ussd_description,
                                R.drawable.menu_icon_purchase)
                        .withCategory(NEW_LICENSE)
                        .build()).build());
        // Unlike StandaloneActivation, PREMIUM is not in the state list, so key entry isn't listed
        // for a premium license.
        addMenuItem(enterKeyMenu()
                .withCaption(R.string.activation_standalone_caption,
                        R.string.activation_standalone_description, R.drawable.menu_icon_license_key)
                .withLicenseState(FREE)
                .withLicenseState(EXPIRED)
                .withLicenseState(NO_LICENSE)
                .withCategory(EXISTING_LICENSE));

        // customize main sections
        NEW_LICENSE.setNameId(R.string.activation_new_license);
        // These are static ActivationGroup members, shared with the other setups that set the same
        // values.
        NEW_LICENSE.setColorId(R.color.activation_section_green);
        EXISTING_LICENSE.setNameId(R.string.activation_i_have_a_license);
        EXISTING_LICENSE.setColorId(R.color.activation_section_gray);
        return true;
    }
}
