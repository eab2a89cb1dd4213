package unnamed;

import android.util.Pair;

/**
 * Command codes of the benefits report and beta settings: refreshing the benefits of a time range,
 * switching the monthly report and reading it and the beta-join flag.
 */
public class PairSettings extends EventTypes {

    public interface PairSettingNames extends EventTypes.EventTypeKeys {
        String getDateName = "${1170}";
        String booleanSettingName = "${1171}";
        String dealActivatedSettingName = "${1172}";
        String dealDeactivatedSettingName = "${1173}";
    }

    public static final CommandCode<Pair, NoData> getDate = inputCommand(PairSettingNames.getDateName, Pair.class);
    public static final CommandCode<Boolean, NoData> booleanSetting = inputCommand(PairSettingNames.booleanSettingName, Boolean.class);
    public static final CommandCode<NoData, Boolean> dealActivatedSetting = outputCommand(PairSettingNames.dealActivatedSettingName, Boolean.class);
    public static final CommandCode<NoData, Boolean> dealDeactivatedSetting = outputCommand(PairSettingNames.dealDeactivatedSettingName, Boolean.class);
}
