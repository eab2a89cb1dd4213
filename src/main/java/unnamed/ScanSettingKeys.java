/*
 * Defines scan-related event keys. ScanSettingKeyNames holds placeholder names, and each field
 * turns one of them into a typed key through EventFactory. stickyEvent and stickyNoDataEvent build
 * the EventKey fields. valueEvent and valueEventWithDefault build the DefaultKey fields, and the
 * latter supply defaults such as false, ProductStatus.NORMAL or Severity.NORMAL. Payloads include
 * ThreatItem, ScanProgress, raw lists and integers.
 */
package unnamed;

import java.util.List;

public class ScanSettingKeys extends LockActions {
    /**
     * Extends LockActions.KeyNames so the inherited names can be reached through this interface.
     * No field in this class is built from unusedKey.
     */
    public interface ScanSettingKeyNames extends LockActions.KeyNames {

        String scanItemKey = "${1063}";
        String enabledFlagKey = "${1064}";
        String threatResultKey = "${1065}";
        String threatListKey = "${1066}";
        String unusedKey = "${1067}";
        String itemsKey = "${1068}";
        String countKey = "${1069}";
        String levelKey = "${1070}";
        String modeKey = "${1071}";
        String altModeKey = "${1072}";
        String targetsKey = "${1073}";
        String totalKey = "${1074}";
        String categoryKey = "${1075}";
        String otherCategoryKey = "${1076}";
    }

    public final static EventKey<ThreatItem> scanItemKey = EventFactory.stickyEvent(ScanSettingKeyNames.scanItemKey, ThreatItem.class);
    public final static DefaultKey<Boolean> enabledFlagKey = EventFactory.valueEventWithDefault(ScanSettingKeyNames.enabledFlagKey, Boolean.class, Boolean.valueOf(false));
    public final static EventKey<ScanProgress> threatResultKey = EventFactory.stickyEvent(ScanSettingKeyNames.threatResultKey, ScanProgress.class);
    /**
     * Declared as a DefaultKey, but it is built with valueEvent, which takes no default argument.
     */
    public final static DefaultKey<List> threatListKey = EventFactory.valueEvent(ScanSettingKeyNames.threatListKey, List.class);
    /**
     * This key is not built from a name of its own. It is the same object as NO_DATA_REQUEST from
     * the class hierarchy, so both names refer to one key.
     */
    public final static RequestEventKey<NoData, NoData> SCAN_STATE = NO_DATA_REQUEST;
    /**
     * The payload is a raw List, as it is for threatListKey and targetsKey, so element types are
     * not checked.
     */
    public final static EventKey<List> itemsKey = EventFactory.stickyEvent(ScanSettingKeyNames.itemsKey, List.class);
    public final static EventKey<Integer> countKey = EventFactory.stickyEvent(ScanSettingKeyNames.countKey, Integer.class);
    public final static DefaultKey<ProductStatus> levelKey = EventFactory.valueEventWithDefault(ScanSettingKeyNames.levelKey, ProductStatus.class, ProductStatus.NORMAL);
    /**
     * modeKey and altModeKey have the same type and the same default and are told apart only by
     * their placeholder names.
     */
    public final static DefaultKey<Severity> modeKey = EventFactory.valueEventWithDefault(ScanSettingKeyNames.modeKey, Severity.class, Severity.NORMAL);
    public final static DefaultKey<Severity> altModeKey = EventFactory.valueEventWithDefault(ScanSettingKeyNames.altModeKey, Severity.class, Severity.NORMAL);
    public final static EventKey<List> targetsKey = EventFactory.stickyEvent(ScanSettingKeyNames.targetsKey, List.class);
    public final static EventKey<Integer> totalKey = EventFactory.stickyEvent(ScanSettingKeyNames.totalKey, Integer.class);
    /**
     * Carries no payload: its data type is NoData, and otherCategoryKey is built the same way.
     */
    public final static EventKey<NoData> categoryKey = EventFactory.stickyNoDataEvent(ScanSettingKeyNames.categoryKey);
    public final static EventKey<NoData> otherCategoryKey = EventFactory.stickyNoDataEvent(ScanSettingKeyNames.otherCategoryKey);
}
