/*
 * Security report page that shows BenefitsPage with up to three months of feature benefits and a
 * buy-license section. attachPage wires the content. Item taps open the purchase page for
 * premium-only features on a non-premium license, or open an inactive feature's page. Month
 * changes send a one-month time range over the command bus, and the monthly-report checkbox
 * follows a bus setting. The bus handler onBenefitsLoaded turns loaded features into list items,
 * and PARAM_1 from restoreState decides whether the previous month is selected first.
 */
package unnamed;

import android.util.Pair;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class SecurityReportPage2 extends BasePage {

    private final BenefitsPage benefitsPage = new BenefitsPage();
    private PurchaseOptionsPage report;
    /**
     * False unless restoreState finds PARAM_1, as written by createParams.
     */
    private boolean showPreviousMonth;

    @Override
    public BaseContentFragment getController() {
        return getBenefitsPage();
    }

    @Override
    public BaseController getFragment() {
        return getBenefitsPage();
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        setHeaderTitle(R.string.tile_security_report);
        setPageController(SecurityReportPage.securityReportPage);
        benefitsPage.setClickListener(this);
        benefitsPage.addItemChangedListener(new ListAdapterKit.ItemChangedListener<BenefitsPageItem>() {
            @Override
            public void onAdded(BenefitsPageItem newValue) {
                // The premium check comes first, so a premium-only feature on a free license opens
                // the purchase page even when it is also inactive.
                if (newValue.isRequiredPremium() && !LicenseUtils2.isPremium()) {
                    openPurchase();
                } else if (!newValue.isFeatureActive()) {
                    onItemClick(newValue.getPageController());
                }
            }
        });
        benefitsPage.setMonthChangedListener(new BenefitsPage.MonthChangedListener() {
            @Override
            public void onMonthChanged(long timeStart) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(timeStart);
                // The end is one month after the start, so the pair spans exactly the selected
                // month, from its start to the start of the next month.
                calendar1.add(Calendar.MONTH, 1);
                CommandBus.sendCommand(PairSettings.getDate, new Pair<Long, Long>(timeStart, calendar1.getTimeInMillis()));
            }
        });
        // setMonthCount must come before selectMonth, because selectMonth uses the slider that
        // setMonthCount creates.
        benefitsPage.setMonthCount(countMonthsSinceInstall());
        benefitsPage.selectMonth(showPreviousMonth);
        benefitsPage.setMonthlyReportEnabled(CommandBus.sendCommand(PairSettings.dealActivatedSetting).getValue());
        // The report presenter draws its buy button into the benefits page's root view. It is
        // destroyed in cleanUp.
        report = new PurchaseOptionsPage();
        report.getPresenter().attachTo(benefitsPage.getRootView());
        report.attachPage(pageFrame);
        setPageStatus(Severity.NORMAL);
    }

    public BenefitsPage getBenefitsPage() {
        return benefitsPage;
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == R.id.monthly_report_notification_enabled) {
            // Sends the checkbox's state after the click as the new setting value.
            CommandBus.sendCommand(PairSettings.booleanSetting, benefitsPage.isMonthlyReportEnabled());
        }
    }

    @Handler(declaredIn = ListSettings.class, key = "${1174}")
    private void onBenefitsLoaded(List<BenefitsFeature> benefitsList) {
        List<BenefitsPageItem> benefits = new LinkedList<BenefitsPageItem>();
        for (final BenefitsFeature benefitsFeature : benefitsList) {
            // Unavailable features, and those for which the builder returns null, are left out of
            // the list.
            if (benefitsFeature.isAvailable()) {
                final BenefitsPageItem benefitsFeatureUI = BenefitsFeatureBuilder.createFeatureUI(benefitsFeature);
                if (benefitsFeatureUI != null) {
                    benefits.add(benefitsFeatureUI);
                }
            }
        }
        benefitsPage.setBenefits(benefits);
    }

    @Override
    public void restoreState(StateReader<StateKey> stateReader) {
        super.restoreState(stateReader);

        // Without the key, showPreviousMonth keeps its current value.
        if (stateReader.contains(StateKey.PARAM_1)) {
            showPreviousMonth = stateReader.getBoolean(StateKey.PARAM_1);
        }
    }

    /**
     * Opens the purchase page for a premium-only feature.
     */
    private void openPurchase() {
        navigateToController(BuyLicensePage.class, BuyLicensePage.createArguments(PurchaseSource.BUY));
    }

    public static StateWriter<StateKey> createParams(boolean showPreviousMonth) {
        StateWriter<StateKey> state = new StateWriter<StateKey>();
        state.putBoolean(StateKey.PARAM_1, showPreviousMonth);
        return state;
    }

    private int countMonthsSinceInstall() {
        // Counts months with Calendar's zero-based MONTH, adds one for the current month and caps
        // the result at 3. For example, install in month 10 and now month 1 of the next year gives
        // 1 + 12*1 - 10 = 3, then 4, capped to 3. An install in the current month gives 1.
        int monthDelta = 0;
        Calendar installTime = Calendar.getInstance();
        installTime.setTimeInMillis(Settings3.getValue(PrefKeys.installTime));
        Calendar currentTime = Calendar.getInstance();
        if (installTime.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)) {
            if (currentTime.get(Calendar.MONTH) != installTime.get(Calendar.MONTH)) {
                monthDelta = currentTime.get(Calendar.MONTH) - installTime.get(Calendar.MONTH);
            }
        } else if (installTime.get(Calendar.YEAR) < currentTime.get(Calendar.YEAR)) {
            monthDelta = currentTime.get(Calendar.MONTH)
                    + 12 * (currentTime.get(Calendar.YEAR) - installTime.get(Calendar.YEAR))
                    - installTime.get(Calendar.MONTH);
        }
        monthDelta++; // current month can be shown as well
        if (monthDelta > 3) {
            monthDelta = 3; // display only last 3 months
        }
        return monthDelta;
    }

    @Override
    protected void cleanUp() {
        super.cleanUp();
        // report is null if attachPage never ran.
        if (report != null) {
            report.destroy();
        }
    }
}
