/*
 * Main optimization audit page that lists the registry's items in an OptimizationAuditView. Each
 * refresh first fires a bus key, and each row shows the item's summary and a status derived from
 * its severity. Restoring a feature opens its OptimizationDetailPage.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName("OptimizationMain")
public class OptimizationMainPage extends AbstractAuditMenuPage<OptimizationFeature> {

  public OptimizationMainPage() {
    super(null, R.string.web_portal_optimizations, new OptimizationAuditView(), HelpPages.OPTIMIZATION, OptimizationAuditRegistry.getInstance());
  }

  @Override
  public void attachPage(PageFragment pageFrame) {
    super.attachPage(pageFrame);
  }

  @Override
  public void checkAutoRefresh() {
    CommandBus.fire(AntiTheftSettingKeys.emptyKey);
    super.checkAutoRefresh();
  }

  @Override
  protected void restoreFeature(OptimizationFeature feature) {
    navigateToController(OptimizationDetailPage.class, OptimizationDetailPage.createArguments(feature));
  }

  @Override
  protected void bindFeature(AuditFeature2 entry) {
    CheckBoxMenuItem menuItem = getMenuFragment().findActionItem(entry.getMenuItemResId());

    Restriction status = entry.getAuditStatus();
    // Rows whose status is null or not a FeatureStatus are left as they are; for the others, the
    // overlay appears only when the item is not restricted.
    if (status instanceof FeatureStatus) {
      menuItem.setValueText(entry.getSummaryText());
      updateMenuStatus(menuItem, BaseMenuItem.MenuItemStatus.fromSecurityStatus(entry.getItemStatus()));
      menuItem.setOverlayVisible(!status.isRestricted());
    }
  }

  @Override
  public AccessRight getActionKind() {
    return AccessRight.USER;
  }

}
