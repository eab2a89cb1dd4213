package unnamed;

import java.util.List;

/**
 * Command codes for antispam settings. Each code is bound to a name from KeyNames.
 */
public class AntispamKeys extends EventTypes {

    /**
     * codeFrom sets the first type parameter to the given class. code with Boolean.class sets the
     * second type parameter to Boolean.
     */
    public static final CommandCode<LicenseUpdater.Request,NoData> nestedEnumKey = codeFrom(KeyNames.settingKeyA, LicenseUpdater.Request.class);
    public static final CommandCode<NoData, Boolean> booleanKey = code(KeyNames.settingKeyB, Boolean.class);
    public static final CommandCode<LicenseCategory, NoData> itemKey = codeFrom(KeyNames.settingKeyC, LicenseCategory.class);
    /**
     * code without a class leaves both type parameters as NoData.
     */
    public static final CommandCode<NoData, NoData> ruleKey = code(KeyNames.settingKeyH);
    public static final CommandCode<ActivationDescriptor, NoData> contactKey = codeFrom(KeyNames.settingKeyD, ActivationDescriptor.class);
    public static final EventKey<List> listKey = EventFactory.stickyEvent(KeyNames.settingKeyE, List.class);
    public static final CommandCode<NoData, NoData> ruleFlagKey = code(KeyNames.settingKeyF);
    public static final CommandCode<NoData, NoData> stateKey = code(KeyNames.settingKeyG);
    public static final CommandCode<NoData, NoData> historyKey = code(KeyNames.settingKeyI);
    public static final CommandCode<NoData, Boolean> enabledKey = code(KeyNames.settingKeyJ, Boolean.class);
    public static final CommandCode<NoData, Boolean> adminEnabledKey = code(KeyNames.settingKeyK, Boolean.class);
    public static final CommandCode<NoData, NoData> ruleSetKey = code(KeyNames.settingKeyL);
    public static final CommandCode<NoData, NoData> ruleListKey = code(KeyNames.settingKeyM);
    public static final CommandCode<NoData, Boolean> visibleKey = code(KeyNames.settingKeyN, Boolean.class);
    public static final CommandCode<ActivationDescriptor, NoData> contactPropKey = codeFrom(KeyNames.settingKeyO, ActivationDescriptor.class);
    public static final CommandCode<ActivationDescriptor, NoData> contactListKey = codeFrom(KeyNames.settingKeyP, ActivationDescriptor.class);
    public static final CommandCode<NoData, Boolean> flagKey = code(KeyNames.settingKeyQ, Boolean.class);

    /**
     * Inherits the license property key names. Interface fields are implicitly public, static and
     * final.
     */
    public interface KeyNames extends LicenseProperties.LicensePropertyKeys {
        static final String settingKeyA = "${11}";
        static final String settingKeyB = "${12}";
        static final String settingKeyC = "${13}";
        static final String settingKeyD = "${14}";
        static final String settingKeyE = "${15}";
        static final String settingKeyF = "${16}";
        static final String settingKeyG = "${17}";
        static final String settingKeyH = "${18}";
        static final String settingKeyI = "${19}";
        static final String settingKeyJ = "${20}";
        static final String settingKeyK = "${21}";
        static final String settingKeyL = "${22}";
        static final String settingKeyM = "${23}";
        static final String settingKeyN = "${24}";
        static final String settingKeyO = "${25}";
        static final String settingKeyP = "${26}";
        static final String settingKeyQ = "${27}";
    }
}
