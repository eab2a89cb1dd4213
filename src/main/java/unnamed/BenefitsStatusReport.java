/*
 * Adds a Benefits category with one Monthly report flag, read from dealActivatedSetting.
 */
package unnamed;

public class BenefitsStatusReport extends DiagnosticsReporter {
    @Override protected void fillReport(EventListBuilder builder) {
        builder.setCategory("Benefits");
        builder.addFlag("Monthly report", CommandBus.getSetting(PairSettings.dealActivatedSetting).getValue().booleanValue());
    }
}
