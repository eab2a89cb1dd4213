/*
 * Turns a BenefitsFeature into a BenefitsPageItem for the benefits screen. The feature id picks
 * the icon, title, description, a boolean flag and the page class to open, and the feature's
 * statistics become benefit rows. Only statistics with a positive value and a known item code
 * become rows, and feature ids without a case give null.
 */
package unnamed;

import com.quanorix.ems.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class BenefitsFeatureBuilder
{
    /**
     * Returns null for any feature id outside 0 to 4, so callers must handle a null item.
     */
    public static BenefitsPageItem createFeatureUI(BenefitsFeature benefitsFeature)
    {
        BenefitsPageItem item = null;

        switch (benefitsFeature.getFeatureId())
        {
            case 0:
                item = new BenefitsPageItem(R.drawable.security_report_antivirus, R.string.tile_antivirus, R.string.benefits_antivirus_description, false, AntivirusMainPage2.class);
                break;
            case 1:
                // For id 1 the fourth argument comes from the purchaseEnabled configuration value;
                // id 0 passes false and ids 2 to 4 pass true.
                item = new BenefitsPageItem(R.drawable.security_report_antitheft, R.string.tile_antitheft, R.string.benefits_antitheft_description, EmsConfig.getCurrent().purchaseEnabled, AntitheftHomePage.class);
                break;
            case 2:
                item = new BenefitsPageItem(R.drawable.security_report_antiphishing, R.string.tile_antiphishing, R.string.benefits_antiphishing_description, true, AntiphishingMainPage.class);
                break;
            case 3:
                item = new BenefitsPageItem(R.drawable.security_report_antispam, R.string.tile_antispam, R.string.benefits_antispam_description, true, AntispamMenuPage.class);
                break;
            case 4:
                item = new BenefitsPageItem(R.drawable.security_report_security_audit, R.string.tile_security_audit, R.string.benefits_security_audit_description, true, SecurityAuditScreen.class);
                break;
        }

        // Id, active flag and rows are set only on a created item, so an unknown id never reads
        // the statistics.
        if (item != null)
        {
            item.setFeatureId(benefitsFeature.getFeatureId());
            item.setFeatureActive(benefitsFeature.isActive());
            item.setBenefitUIItems(convertBenefitItems(benefitsFeature.getBenefits()));
        }

        return item;
    }

    private static List<BenefitsPageItem.BenefitUIItem> convertBenefitItems(Set<StatisticsItem> benefits)
    {
        // A LinkedList keeps rows in the iteration order of the given set.
        List<BenefitsPageItem.BenefitUIItem> benefitItems = new LinkedList<BenefitsPageItem.BenefitUIItem>();
        for (StatisticsItem benefit : benefits)
        {
            // Zero and negative counts are dropped, so a feature with no positive statistic gets
            // an empty list, not null.
            if (benefit.getValue() > 0)
            {
                int title = getBenefitStringId(benefit.getItemId());
                // 0 is the no-title result of getBenefitStringId; for example item code 2 with
                // value 5 maps to 0 and is skipped.
                if (title != 0)
                {
                    benefitItems.add(new BenefitsPageItem.BenefitUIItem(title, benefit.getValue()));
                }
            }
        }
        return benefitItems;
    }

    /**
     * Item codes are grouped by hundreds (0–1, 200–201, 300–302, 400–402, 500–501); codes 201 and
     * 401 map to the same title string, and any other code returns 0.
     */
    private static int getBenefitStringId(int benefitItemCode)
    {
        int benefitTitle = 0;
        switch (benefitItemCode)
        {
            case 0:
                benefitTitle = R.string.benefits_antivirus_installed_apps;
                break;
            case 1:
                benefitTitle = R.string.benefits_antivirus_updated;
                break;
            case 200:
                benefitTitle = R.string.benefits_antiphishing_websites;
                break;
            case 201:
                benefitTitle = R.string.benefits_antiphishing_threats;
                break;
            case 300:
                benefitTitle = R.string.benefits_antispam_outgoing_calls;
                break;
            case 301:
                benefitTitle = R.string.benefits_antispam_received_calls;
                break;
            case 302:
                benefitTitle = R.string.benefits_antispam_blocked_messages;
                break;
            case 400:
                benefitTitle = R.string.benefits_antivirus_scans;
                break;
            case 401:
                benefitTitle = R.string.benefits_antiphishing_threats;
                break;
            case 402:
                benefitTitle = R.string.benefits_antivirus_database_updates;
                break;
            case 500:
                benefitTitle = R.string.benefits_security_audit_roaming;
                break;
            case 501:
                benefitTitle = R.string.benefits_security_audit_open_wifi;
                break;
        }

        return benefitTitle;
    }
}
