/*
 * Declares one CommandBus key, typed with NoData and List, built from its string constant by
 * createKey.
 */
package unnamed;

import java.util.List;

public class ThreatListSettings extends PropertyFactory {
    public interface StringKeys {
        String THREAT_LIST_KEY = "${1083}";
    }

    public static final CommandCode<NoData, List> THREAT_LIST_KEY = createKey(StringKeys.THREAT_LIST_KEY, List.class);
}
