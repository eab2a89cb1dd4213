/*
 * Static helpers that turn threats into display values. The severity helpers fold a list into its
 * highest severity by enum ordinal and map that to a Severity and a menu status. The icon and row
 * helpers choose an application icon or the default drawable. The category helpers map a parsed
 * threat category to string resources. Riskware is the default in getCategoryResIds, while
 * getCategoryLabel gives no label at all.
 */
package unnamed;

import com.quanorix.ems.R;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class ThreatViewHelper {

    /**
     * Starts at SCAN_OK, so an empty list yields SCAN_OK. A later enum constant counts as more
     * severe, and on a tie the first one found is kept.
     */
    public static ThreatName.ThreatSeverity getHighestSeverity(List<ThreatItem> threats) {
        ThreatName.ThreatSeverity resultSeverity = ThreatName.ThreatSeverity.SCAN_OK;
        for (ThreatItem threat : threats) {
            ThreatName.ThreatSeverity threatSeverity = threat.getParsedName().getSeverity();
            if (threatSeverity.ordinal() > resultSeverity.ordinal()) {
                resultSeverity = threatSeverity;
            }
        }
        return resultSeverity;
    }

    /**
     * Critical maps to security risk and warning to attention required. SCAN_OK and any other
     * severity give NORMAL, as does an empty list.
     */
    public static Severity getScanResultState(List<ThreatItem> threats) {
        Severity result;
        switch (getHighestSeverity(threats)) {
            case SCAN_CRITICAL:
                result = Severity.SECURITY_RISK;
                break;
            case SCAN_WARNING:
                result = Severity.ATTENTION_REQUIRED;
                break;
            default:
                result = Severity.NORMAL;
        }
        return result;
    }

    public static BaseMenuItem.MenuItemStatus getScanResultIndicator(List<ThreatItem> threats) {
        // Applies the same mapping, then passes it through MenuItemStatus.fromSecurityStatus.
        return BaseMenuItem.MenuItemStatus.fromSecurityStatus(getScanResultState(threats));
    }

    /**
     * Returns the default threat icon unless useDefaultIcon is false and the threat is an
     * application. In that case it uses the package icon from the AppIcons component, falling back
     * to the default when that returns null.
     */
    public static Drawable loadThreatIcon(ThreatInfo2 threat, boolean useDefaultIcon) {

        Drawable appDrawable = ResourceText.getDrawable(R.drawable.default_threat_icon);

        if (!useDefaultIcon && threat.isApplication()) {
            appDrawable = Components.getComponent(AppIcons.class).getIcon(threat.getPackageName());
            if (appDrawable == null) {
                appDrawable = ResourceText.getDrawable(R.drawable.default_threat_icon);
            }
        }
        return appDrawable;
    }

    public static void bindThreatView(ThreatInfo2 threat, View view, boolean useDefaultIcon) {

        // A blank threat name hides the name view instead of showing an empty parsed name.
        if (StringUtils.isBlank(threat.getThreatName())) {
            ViewUtils.hide(view, R.id.threat_name);
        } else {
            ViewUtils.setText2(view, R.id.threat_name, threat.getParsedName().getFullName());
        }

        ViewUtils.setText2(view, R.id.title, threat.getDisplayName());

        // The icon is set only when the row layout has an icon view.
        ImageView img = (ImageView) view.findViewById(R.id.icon);

        if (img != null) {
            Drawable appDrawable = loadThreatIcon(threat, useDefaultIcon);
            img.setImageDrawable(appDrawable);
        }
    }
    /**
     * Parses the raw name and returns its full name, the form shown in the lists.
     */
    public static String getThreatDisplayName(String threatName) {
        return ThreatName.parseThreatName(threatName).getFullName();
    }

    /**
     * Holds the string resource ids for a category's id, risk text and description.
     */
    public static class CategoryResIds {
        private int categoryIdResId;
        private int categoryRiskResId;
        private int categoryDescriptionResId;

        public CategoryResIds(int categoryId, int categoryRisk,  int categoryDescription) {
            categoryIdResId = categoryId;
            categoryRiskResId = categoryRisk;
            categoryDescriptionResId = categoryDescription;
        }

        public int getRiskResId() {
            return categoryRiskResId;
        }

        public int getDescriptionResId() {
            return categoryDescriptionResId;
        }
    }



    /**
     * Starts from the riskware ids, so any category without a case gets the riskware texts, and
     * BACKDOOR reuses the trojan ids. For example, TROJAN_SMS yields the trojan_sms risk and
     * description ids.
     */
    public static CategoryResIds getCategoryResIds(ThreatName info) {
        int categoryIdResId = R.string.category_id_riskware;
        int categoryRiskResId = R.string.category_risk_riskware;
        int categoryDescriptionResId = R.string.category_description_riskware;

        switch (info.getCategory()) {
            case RISKWARE: {
                categoryIdResId = R.string.category_id_riskware;
                categoryRiskResId = R.string.category_risk_riskware;
                categoryDescriptionResId = R.string.category_description_riskware;
                break;
            }
            case APP_UNSAFE: {
                categoryIdResId = R.string.category_id_app_unsafe;
                categoryRiskResId = R.string.category_risk_app_unsafe;
                categoryDescriptionResId = R.string.category_description_app_unsafe;
                break;
            }
            case APP_UNWNT: {
                categoryIdResId = R.string.category_id_app_unwanted;
                categoryRiskResId = R.string.category_risk_app_unwanted;
                categoryDescriptionResId = R.string.category_description_app_unwanted;
                break;
            }
            case TROJAN: {
                categoryIdResId = R.string.category_id_trojan;
                categoryRiskResId = R.string.category_risk_trojan;
                categoryDescriptionResId = R.string.category_description_trojan;
                break;
            }

            case TROJAN_SMS: {
                categoryIdResId = R.string.category_id_trojan_sms;
                categoryRiskResId = R.string.category_risk_trojan_sms;
                categoryDescriptionResId = R.string.category_description_trojan_sms;
                break;
            }
            case TROJAN_DOWNLOADER: {
                categoryIdResId = R.string.category_id_trojan_downloader;
                categoryRiskResId = R.string.category_risk_trojan_downloader;
                categoryDescriptionResId = R.string.category_description_trojan_downloader;
                break;
            }
            case ADWARE: {
                categoryIdResId = R.string.category_id_adware;
                categoryRiskResId = R.string.category_risk_adware;
                categoryDescriptionResId = R.string.category_description_adware;
                break;
            }
            case EICAR: {
                categoryIdResId = R.string.category_id_eicar;
                categoryRiskResId = R.string.category_risk_eicar;
                categoryDescriptionResId = R.string.category_description_eicar;
                break;
            }
            case BACKDOOR: {
                categoryIdResId = R.string.category_id_trojan;
                categoryRiskResId = R.string.category_risk_trojan;
                categoryDescriptionResId = R.string.category_description_trojan;
                break;
            }
        }
        return new CategoryResIds(categoryIdResId, categoryRiskResId, categoryDescriptionResId);
    }

    public static String getCategoryLabel(ThreatName info) {
        // A value of -1 means no label. Categories without a case keep it, and the method then
        // returns null, which ThreatDetailFragment uses to hide the category row.
        int categoryResId = -1;
        switch(info.getCategory()) {
            case RISKWARE: {
                categoryResId = R.string.category_riskware;
                break;
            }

            case APP_UNSAFE: {
                categoryResId = R.string.category_app_unsafe;
                break;
            }

            case APP_UNWNT: {
                categoryResId = R.string.category_app_unwanted;
                break;
            }
            case TROJAN: {
                categoryResId = R.string.category_trojan;
                break;
            }

            case TROJAN_SMS: {
                categoryResId = R.string.category_trojan_sms;
                break;
            }

            case TROJAN_DOWNLOADER: {
                categoryResId = R.string.category_trojan_downloader;
                break;
            }
            case ADWARE: {
                categoryResId = R.string.category_adware;
                break;
            }
            // BACKDOOR shares the trojan label, just as it shares the trojan texts in
            // getCategoryResIds.
            case BACKDOOR: {
                categoryResId = R.string.category_trojan;
                break;
            }
            case EICAR: {
                categoryResId = R.string.category_eicar;
                break;
            }
        }
        // Only an id assigned above passes the greater-than-zero test; the -1 default returns
        // null.
        return (categoryResId > 0)? ResourceText.getString(categoryResId) : null;
    }

}
