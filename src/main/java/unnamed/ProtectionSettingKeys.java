/*
 * Defines the keys used to exchange protection state. The nested interface holds one placeholder
 * name per key, and each static field turns one of those names into a typed key through the
 * inherited factories createCode and createParamsCode. createCode fields carry a payload class
 * such as String, ScanLog, ScanRequest or ThreatItem, or no payload at all. createParamsCode
 * fields carry a Boolean, and most of them have a false default.
 */
package unnamed;

import java.util.List;

public class ProtectionSettingKeys extends ActivationScreens {
    /**
     * Each name constant here feeds exactly one key field below. PROTECTION_SUSPENDED is the field
     * built from unusedKey.
     */
    public interface ProtectionKeyNames extends PreferenceKeyBase {

        String labelKey = "${1048}";
        String nameKey = "${1049}";
        String unusedKey = "${1050}";
        String enabledKey = "${1051}";
        String categoryKey = "${1052}";
        String threatKey = "${1053}";
        String activeKey = "${1054}";
        String valueKey = "${1055}";
        String scanKey = "${1056}";
        String stateKey = "${1057}";
        String scanTypeKey = "${1058}";
        String pausedKey = "${1059}";
        String listKey = "${1060}";
        String threatCategoryKey = "${1061}";
        String threatItemKey = "${1062}";
    }

    /**
     * Each key field has the same name as a constant in ProtectionKeyNames. Inside this class the
     * simple name therefore refers to the field, and the constant has to be written with the
     * ProtectionKeyNames prefix.
     */
    public final static EventKey<String> labelKey = createCode(ProtectionKeyNames.labelKey, String.class);
    public final static EventKey<String> nameKey = createCode(ProtectionKeyNames.nameKey, String.class);
    /**
     * True while the protection is suspended; starts false.
     */
    public final static DefaultKey<Boolean> PROTECTION_SUSPENDED = createParamsCode(ProtectionKeyNames.unusedKey, Boolean.class, Boolean.valueOf(false));
    public final static DefaultKey<Boolean> enabledKey = createParamsCode(ProtectionKeyNames.enabledKey, Boolean.class, Boolean.valueOf(false));
    /**
     * This key is built without a payload class, so its type is NoData. threatCategoryKey is made
     * the same way.
     */
    public final static EventKey<NoData> categoryKey = createCode(ProtectionKeyNames.categoryKey);
    public final static EventKey<ScanLog> threatKey = createCode(ProtectionKeyNames.threatKey, ScanLog.class);
    public final static DefaultKey<Boolean> activeKey = createParamsCode(ProtectionKeyNames.activeKey, Boolean.class, Boolean.valueOf(false));
    public final static EventKey<String> valueKey = createCode(ProtectionKeyNames.valueKey, String.class);
    public final static EventKey<ScanRequest> scanKey = createCode(ProtectionKeyNames.scanKey, ScanRequest.class);
    public final static EventKey<ScanSession> stateKey = createCode(ProtectionKeyNames.stateKey, ScanSession.class);
    /**
     * Named scanTypeKey but typed ThreatItem, which is the same payload type as threatItemKey.
     */
    public final static EventKey<ThreatItem> scanTypeKey = createCode(ProtectionKeyNames.scanTypeKey, ThreatItem.class);
    /**
     * Unlike the other Boolean keys, this one is created without a default value argument.
     */
    public final static DefaultKey<Boolean> pausedKey = createParamsCode(ProtectionKeyNames.pausedKey, Boolean.class);
    /**
     * Raw List type: element types are not checked here, so receivers must cast the elements
     * themselves.
     */
    public final static EventKey<List> listKey = createCode(ProtectionKeyNames.listKey, List.class);
    public final static EventKey<NoData> threatCategoryKey = createCode(ProtectionKeyNames.threatCategoryKey);
    public final static EventKey<ThreatItem> threatItemKey = createCode(ProtectionKeyNames.threatItemKey, ThreatItem.class);
}
