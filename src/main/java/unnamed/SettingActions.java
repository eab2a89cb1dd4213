/*
 * Declares command codes whose names come from SettingNames, which extends
 * HandlerCommands.CommandNames. The factory used fixes each code's input and output types.
 * inputCommand gives an input with NoData output, and outputCommand the reverse.
 * inputOutputCommand gives both, and emptyCommand neither.
 */
package unnamed;

public class SettingActions extends HandlerCommands {

    public interface SettingNames extends HandlerCommands.CommandNames {
        String firstSettingName = "${403}";
        String secondSettingName = "${404}";
        String flagSettingName = "${405}";
        String nameSettingName = "${406}";
        String nameFlagSettingName = "${407}";
        String countSettingName = "${408}";
        String thirdSettingName = "${409}";
        String fourthSettingName = "${410}";
        String countSettingTwoName = "${411}";
    }

    /**
     * These two are built through inputCommand with NoData.class as the input type. thirdSetting
     * and fourthSetting use emptyCommand, although their type arguments match.
     */
    public static final CommandCode<NoData, NoData> firstSetting = inputCommand(SettingNames.firstSettingName, NoData.class);
    public static final CommandCode<NoData, NoData> secondSetting = inputCommand(SettingNames.secondSettingName, NoData.class);
    public static final CommandCode<Boolean, Boolean> flagSetting = inputOutputCommand(SettingNames.flagSettingName, Boolean.class, Boolean.class);
    public static final CommandCode<String, NoData> nameSetting = inputCommand(SettingNames.nameSettingName, String.class);
    public static final CommandCode<String, Boolean> nameFlagSetting = inputOutputCommand(SettingNames.nameFlagSettingName, String.class, Boolean.class);
    public static final CommandCode<NoData, Integer> countSetting = outputCommand(SettingNames.countSettingName, Integer.class);
    public static final CommandCode<NoData, NoData> thirdSetting = emptyCommand(SettingNames.thirdSettingName);
    public static final CommandCode<NoData, NoData> fourthSetting = emptyCommand(SettingNames.fourthSettingName);
    public static final CommandCode<NoData, Integer> countSettingTwo = outputCommand(SettingNames.countSettingTwoName, Integer.class);

    /**
     * Asks the user interface to open the antiphishing settings.
     */
    public static final CommandCode<NoData, NoData> OPEN_ANTIPHISHING_SETTINGS = emptyCommand("OPEN_ANTIPHISHING_SETTINGS");
}
