/*
 * Declares UNKNOWN_SIM as a sticky event without data, with its key repeated in the nested
 * interface.
 */
package unnamed;

public class UnknownSimEvents extends Settings2 {


    public interface UnknownSimEventKeys extends SettingKeys {
        String UNKNOWN_SIM = "${998}";
    }
    public static final EventKey<NoData> UNKNOWN_SIM = EventKeyFactory.stickyNoDataEvent("${998}");

}
