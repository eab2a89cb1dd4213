/*
 * Declares three session keys from three names, plus two aliases for inherited keys.
 */
package unnamed;

import java.util.List;

public class SessionKeys extends ExtendedEventTypes {
    public interface SessionKeyNames extends ExtendedEventTypes.ExtendedEventTypeNames {
        String KEY_A = "${872}";
        String KEY_B = "${873}";
        String KEY_C = "${874}";
    }

    /**
     * The third argument is the starting value: null for the list key, false for the boolean key.
     */
    public static final DefaultKey<List> LIST_SETTING = createDefaultKey(SessionKeyNames.KEY_A, List.class, null);
    /**
     * An event key carrying no data, unlike the two default keys beside it.
     */
    public static final EventKey<NoData> OBJECT_SETTING = createEventKey(SessionKeyNames.KEY_B, NoData.class);
    public static final DefaultKey<Boolean> BOOLEAN_SETTING = createDefaultKey(SessionKeyNames.KEY_C, Boolean.class, false);

    /**
     * The browser list and the accessibility state events under the names the antiphishing manager
     * subscribes to.
     */
    public static final DefaultKey<List> BROWSERS_CHANGED = listDefaultEvent;
    public static final DefaultKey<Boolean> ACCESSIBILITY_ENABLED = booleanDefaultEvent;
}
