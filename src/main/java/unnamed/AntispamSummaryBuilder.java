/*
 * Adds an "Antispam" section to the diagnostics report, with the active flag and the user rule
 * count, and adds the admin rule count only when the admin rule list setting has been set.
 */
package unnamed;

/**
 * Antispam status builder
 * 
 */
public class AntispamSummaryBuilder extends DiagnosticsReporter {

    @Override
    protected void fillReport(EventListBuilder builder) {
        builder.setCategory("Antispam")
                .addStatisticSetting("Antispam", AntispamSettings.antispamActive)
                .setParentEnabled(Settings3.getValue(AntispamSettings.antispamActive))
                .addValue("Rules count", LabelFormatter.describeItemCount(Settings3.getList(AntispamSettings.ruleList).size()));

        if (Settings3.isSet(AntispamSettings.adminRuleList)) {
            builder.addStatistic("Admin rules count", LabelFormatter.describeItemCount(Settings3.getList(AntispamSettings.adminRuleList)
                    .size()));
        }
    }
}
