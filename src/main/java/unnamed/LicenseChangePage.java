/*
 * Debug page where a form picks license type, flags, subscription period and expiration date. An
 * apply click turns that selection into license XML and installs it through DebugLicenseManager.
 * onItemClick routes the apply and date-picker clicks. The private helpers map the form's selected
 * display strings back to license type names and numeric codes by comparing them with string
 * resources. Which license is built depends on the form's reminder, marketing and opt-in values,
 * checked in that order.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;

public class LicenseChangePage extends BasePage
{
    /**
     * The form fragment that supplies every value the apply step reads.
     */
    private SubscriptionFormFragment licensePanel = new SubscriptionFormFragment();
    
    @Override
    public BaseController getFragment()
    {
        // Both getters return the same form fragment.
        return getController();
    }

    @Override
    public void attachPage(PageFragment pageFrame)
    {
        super.attachPage(pageFrame);
        licensePanel.bindPage(this);
    }    
    
    @Override
    public BaseContentFragment getController()
    {
        return licensePanel;
    }

    @Override
    public void onItemClick(int senderId)
    {        
        if (R.id.apply_license == senderId)
        {    
            // With reminder on, a FULL_PAID license with a fixed expiration date goes through
            // installFreeLicense, which first installs the default premium license.
            if (licensePanel.isReminderEnabled())
            {
                String licenseData = new LicenseFileBuilder()
                .setLicenseType("FULL_PAID")
                .setExpirationDate("2020-01-01")
                .toXml();
        
                DebugLicenseManager.installFreeLicense(licenseData);
            } else
            {
                // The premium license is installed first. Only after that, if opt-in is set, is
                // the offer state queried and broadcast.
                consumeRestoreFlag();
                if (licensePanel.isOptIn())
                {
                    DebugLicenseManager.refreshOfferState();
                } 
            }            
        } else if (R.id.pick_date == senderId)
        {
            // Only opens the picker; the chosen date is read later through getDateText when
            // applying.
            licensePanel.showDatePicker();
        }
    }
    
    private void consumeRestoreFlag()
    {
        // Marketing on: FULL_PAID with the chosen renewal period and a fixed expiration date; the
        // form's type, flags and date are ignored.
        if (licensePanel.isMarketingEnabled())
        {            
            String licenseData = new LicenseFileBuilder()
            .setLicenseType("FULL_PAID")
            .setRenewalPeriod(getSubscriptionPeriod())
            .setExpirationDate("2016-01-01")
            .toXml();
    
            DebugLicenseManager.installPremiumLicense(licenseData);
        } else
        {
            // Otherwise the offer-check key is cleared and every field comes from the form,
            // including the date text as entered.
            DebugLicenseManager.clearOfferState();
            String licenseData = new LicenseFileBuilder()
                                            .setLicenseType(getCurrentLicenseType())
                                            .setLicenseFlags(getLicenseFlags())
                                            .setRenewalPeriod(getSubscriptionPeriod())
                                            .setExpirationDate(licensePanel.getDateText())
                                            .toXml();
            
            DebugLicenseManager.installPremiumLicense(licenseData);
        }
    }
    
    /**
     * Any selection matching neither the trial nor the NFR label falls back to FULL_PAID; for
     * example, choosing the trial label yields TRIAL. equals is called on the selection, so a null
     * selection throws NullPointerException.
     */
    private String getCurrentLicenseType()
    {
        String result = "FULL_PAID";
        
        String currentLicenseType = licensePanel.getSelectedType();
        
        if (currentLicenseType.equals(ResourceText.getString(R.string.license_type_trial)))
        {
            result = "TRIAL";
        } else if (currentLicenseType.equals(ResourceText.getString(R.string.license_type_nfr)))
        {
            result = "NFR";
        }
        
        return result;
    }
    
    /**
     * Matches the same type selection against flag labels, yielding 1, 16 or 8. Anything unmatched
     * gives 0.
     */
    private int getLicenseFlags()
    {
        int result = 0;
        
        String currentLicenseType = licensePanel.getSelectedType();
        
        if (currentLicenseType.equals(ResourceText.getText(R.string.license_flags_1)))
        {
            result = 1;

        } else if (currentLicenseType.equals(ResourceText.getString(R.string.license_flags_16)))
        {
            result = 16;
        } else if (currentLicenseType.equals(ResourceText.getString(R.string.license_flags_8)))
        {
            result = 8;
        }
        
        return result;
    }
    
    /**
     * Maps the subscription label to 1, 2, 3, 6 or 12. An unmatched label gives 0, unlike the
     * builder's own default renewal of 1.
     */
    private int getSubscriptionPeriod()
    {
        int result = 0;
        
        String currentLicenseType = licensePanel.getSelectedSubscription();
        
        if (currentLicenseType.equals(ResourceText.getText(R.string.subscription_period_1)))
        {
            result = 1;
        } else if (currentLicenseType.equals(ResourceText.getString(R.string.subscription_period_2)))
        {
            result = 2;
        } else if (currentLicenseType.equals(ResourceText.getString(R.string.subscription_period_3)))
        {
            result = 3;
        } else if (currentLicenseType.equals(ResourceText.getString(R.string.subscription_period_6)))
        {
            result = 6;
        } else if (currentLicenseType.equals(ResourceText.getString(R.string.subscription_period_12)))
        {
            result = 12;
        }
        
        return result;
    }
}
