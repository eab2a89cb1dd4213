/*
 * Supplies, through a command bus handler, the descriptor list for the antivirus settings rows.
 * The list holds two non-clickable group headers, the update-interval row, four switch rows and
 * the update-server row. Switch states are read from Settings3 on each call, so the list is a
 * snapshot of the stored values at that moment.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

import java.util.Arrays;
import java.util.List;

public class AntivirusProtectionBenefits extends BaseCommandHandler {
    @Handler(declaredIn = ThreatListSettings.class, key = "${1083}")
    public List<ListItemSettings> getProtectionItems() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove descriptors.
        // The interval row is marked premium exactly when the current config has ads disabled. The
        // four switch rows are text-only with secondary text and take no clicks, and only
        // real-time protection carries the SECURITY_RISK status. The server row sets just its name
        // and keeps the builder's other defaults.
        return Arrays.asList(new ListItemSettings.Builder(R.id.group_protection).setNameId(R.string.antivirus_protection).setClickEnabled(false).build(),
                             new ListItemSettings.Builder(R.id.group_updates).setNameId(R.string.antivirus_updates).setClickEnabled(false).build(),
                             new ListItemSettings.Builder(R.id.db_update_interval).setNameId(R.string.antivirus_auto_update_frequency).setPremium(!EmsConfig.getCurrent().adsEnabled).build(),

                             new ListItemSettings.Builder(R.id.real_time_protection).setNameId(R.string.antivirus_real_time_protection)
                                                                                    .setSwitchEnabled(Settings3.getValue(AntivirusSettings.REAL_TIME_PROTECTION))
                                                                                    .setClickEnabled(false).setStatus(BaseMenuItem.MenuItemStatus.SECURITY_RISK)
                                                                                    .setTextOnly(true).setSecondaryText(true).build(),
                             new ListItemSettings.Builder(R.id.live_grid).setNameId(R.string.antivirus_live_grid)
                                                                         .setSwitchEnabled(Settings3.getValue(AntivirusSettings.LIVE_GRID_ACTIVE))
                                                                         .setClickEnabled(false).setTextOnly(true).setSecondaryText(true).build(),

                             new ListItemSettings.Builder(R.id.detect_unwanted).setNameId(R.string.antivirus_detect_unwanted)
                                                                               .setSwitchEnabled(Settings3.getValue(AntivirusSettings.DETECT_UNWANTED_APPLICATIONS))
                                                                               .setClickEnabled(false).setTextOnly(true).setSecondaryText(true).build(),

                             new ListItemSettings.Builder(R.id.detect_unsafe).setNameId(R.string.antivirus_detect_unsafe)
                                                                             .setSwitchEnabled(Settings3.getValue(AntivirusSettings.DETECT_UNSAFE_APPLICATIONS))
                                                                             .setClickEnabled(false).setTextOnly(true).setSecondaryText(true).build(),
                             new ListItemSettings.Builder(R.id.db_update_server).setNameId(R.string.antivirus_update_server).build());
    }
}
