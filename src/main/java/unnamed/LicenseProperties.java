/*
 * Declares the command codes of this module as static constants, built with the PropertyFactory
 * builders it inherits. Most codes are PROPERTY_ fields whose type pair gives the parameter and
 * result types, with NoData marking a side that carries nothing. Later fields reuse those
 * instances under readable names or create new named codes, and LicensePropertyKeys repeats the
 * names as plain strings. Static fields initialize top to bottom, so every alias must stay below
 * the field it copies.
 */
package unnamed;

import com.quanorix.commoncore.core.remote.RemoteCode;

import java.util.List;
import java.util.Locale;

/**
 * Extending PropertyFactory lets the initializers call newProperty and the other builders
 * unqualified; the class holds no instance state.
 */
public class LicenseProperties extends PropertyFactory {
    /**
     * newProperty codes carry no parameter and no result, here and in every other newProperty
     * field below.
     */
    public static final CommandCode<NoData, NoData> PROPERTY_644 = newProperty("${644}");
    /**
     * newResultProperty codes take NoData and answer the given type, here a String.
     */
    public static final CommandCode<NoData, String> PROPERTY_645 = newResultProperty("${645}", String.class);
    public static final CommandCode<NoData, Integer> PROPERTY_646 = newResultProperty("${646}", Integer.class);
    public static final CommandCode<NoData, String> PROPERTY_647 = newResultProperty("${647}", String.class);
    public static final CommandCode<NoData, String> PROPERTY_648 = newResultProperty("${648}", String.class);
    public static final CommandCode<NoData, String> PROPERTY_649 = newResultProperty("${649}", String.class);
    /**
     * newTypedProperty fixes both sides: this code takes AccessCredentials and answers a Boolean.
     */
    public static final CommandCode<AccessCredentials, Boolean> PROPERTY_650 = newTypedProperty("${650}", AccessCredentials.class, Boolean.class);
    public static final CommandCode<NoData, Boolean> PROPERTY_651 = newResultProperty("${651}", Boolean.class);
    public static final CommandCode<NoData, NoData> PROPERTY_652 = newProperty("${652}");
    public static final CommandCode<NoData, NoData> PROPERTY_653 = newProperty("${653}");
    /**
     * newParamProperty codes take the given type and answer NoData.
     */
    public static final CommandCode<Boolean, NoData> PROPERTY_654 = newParamProperty("${654}", Boolean.class);
    public static final CommandCode<NoData, Boolean> PROPERTY_655 = newResultProperty("${655}", Boolean.class);
    public static final CommandCode<NoData, NoData> PROPERTY_661 = newProperty("${661}");
    public static final CommandCode<String, NoData> PROPERTY_662 = newParamProperty("${662}", String.class);
    public static final CommandCode<NoData, String> PROPERTY_663 = newResultProperty("${663}", String.class);
    public static final CommandCode<NoData, Locale> PROPERTY_664 = newResultProperty("${664}", Locale.class);
    public static final CommandCode<NoData, String> PROPERTY_656 = newResultProperty("${656}", String.class);
    public static final CommandCode<NoData, Boolean> PROPERTY_657 = newResultProperty("${657}", Boolean.class);
    public static final CommandCode<Integer, NoData> PROPERTY_658 = newParamProperty("${658}", Integer.class);
    public static final CommandCode<NoData, NoData> PROPERTY_659 = newProperty("${659}");
    public static final CommandCode<String, NoData> PROPERTY_704 = newParamProperty("${704}", String.class);
    public static final CommandCode<NoData, Boolean> PROPERTY_665 = newResultProperty("${665}", Boolean.class);
    public static final CommandCode<Boolean, NoData> PROPERTY_666 = newParamProperty("${666}", Boolean.class);
    public static final CommandCode<NoData, NoData> PROPERTY_667 = newProperty("${667}");
    /**
     * Pairs with PROPERTY_685: both take an AuthorizationToken, but this one answers a Boolean and
     * 685 answers nothing.
     */
    public static final CommandCode<AuthorizationToken, Boolean> PROPERTY_668 = newTypedProperty("${668}", AuthorizationToken.class, Boolean.class);
    public static final CommandCode<NoData, NoData> PROPERTY_669 = newProperty("${669}");
    /**
     * 670 and 671 share the PasswordHash parameter type but are separate codes with separate
     * names.
     */
    public static final CommandCode<PasswordHash, NoData> PROPERTY_670 = newParamProperty("${670}", PasswordHash.class);
    public static final CommandCode<PasswordHash, NoData> PROPERTY_671 = newParamProperty("${671}", PasswordHash.class);
    public static final CommandCode<AccessRight, NoData> PROPERTY_672 = newParamProperty("${672}", AccessRight.class);
    public static final CommandCode<Boolean, NoData> PROPERTY_673 = newParamProperty("${673}", Boolean.class);
    public static final CommandCode<NoData, AccessRights> PROPERTY_674 = newResultProperty("${674}", AccessRights.class);
    /**
     * Takes a String and answers a Boolean, unlike String-parameter codes such as PROPERTY_662
     * that answer NoData.
     */
    public static final CommandCode<String, Boolean> PROPERTY_675 = newTypedProperty("${675}", String.class, Boolean.class);
    public static final CommandCode<AccessRight, Boolean> PROPERTY_676 = newTypedProperty("${676}", AccessRight.class, Boolean.class);
    public static final CommandCode<NoData, NoData> PROPERTY_677 = newProperty("${677}");
    public static final CommandCode<NoData, NoData> PROPERTY_678 = newProperty("${678}");
    public static final CommandCode<NoData, NoData> PROPERTY_679 = newProperty("${679}");
    public static final CommandCode<NoData, NoData> PROPERTY_680 = newProperty("${680}");
    public static final CommandCode<NoData, NoData> PROPERTY_681 = newProperty("${681}");
    /**
     * 682 and 683 both take an Integer and answer a Boolean; in these declarations only the name
     * tells them apart.
     */
    public static final CommandCode<Integer, Boolean> PROPERTY_682 = newTypedProperty("${682}", Integer.class, Boolean.class);
    public static final CommandCode<Integer, Boolean> PROPERTY_683 = newTypedProperty("${683}", Integer.class, Boolean.class);
    public static final CommandCode<NoData, NoData> PROPERTY_684 = newProperty("${684}");
    public static final CommandCode<AuthorizationToken, NoData> PROPERTY_685 = newParamProperty("${685}", AuthorizationToken.class);
    public static final CommandCode<NoData, NoData> PROPERTY_686 = newProperty("${686}");
    public static final CommandCode<NoData, Boolean> PROPERTY_687 = newResultProperty("${687}", Boolean.class);
    public static final CommandCode<String, NoData> PROPERTY_688 = newParamProperty("${688}", String.class);
    public static final CommandCode<NoData, NoData> PROPERTY_689 = newProperty("${689}");
    public static final CommandCode<String, NoData> PROPERTY_690 = newParamProperty("${690}", String.class);
    public static final CommandCode<String, NoData> PROPERTY_691 = newParamProperty("${691}", String.class);
    public static final CommandCode<String, NoData> PROPERTY_692 = newParamProperty("${692}", String.class);
    public static final CommandCode<NoData, NoData> PROPERTY_693 = newProperty("${693}");
    public static final CommandCode<NoData, Boolean> PROPERTY_694 = newResultProperty("${694}", Boolean.class);
    public static final CommandCode<FileEntry, NoData> PROPERTY_695 = newParamProperty("${695}", FileEntry.class);
    public static final CommandCode<NoData, NoData> PROPERTY_696 = newProperty("${696}");
    /**
     * Declared before PROPERTY_697; field order, not number, decides initialization order, which
     * matters only for aliases.
     */
    public static final CommandCode<NoData, Boolean> PROPERTY_698 = newResultProperty("${698}", Boolean.class);
    public static final CommandCode<NoData, NoData> PROPERTY_697 = newProperty("${697}");
    public static final CommandCode<NoData, NoData> PROPERTY_706 = newProperty("${706}");
    public static final CommandCode<NoData, NoData> PROPERTY_707 = newProperty("${707}");
    /**
     * Object as parameter type lets callers pass any value; the Boolean result type still applies.
     */
    public static final CommandCode<Object, Boolean> PROPERTY_699 = newTypedProperty("${699}", Object.class, Boolean.class);
    public static final CommandCode<Object, Boolean> PROPERTY_700 = newTypedProperty("${700}", Object.class, Boolean.class);
    /**
     * newSimpleProperty ends in newBaseProperty just as newProperty does, so this code has the
     * same shape as PROPERTY_644.
     */
    public static final CommandCode<NoData, NoData> PROPERTY_701 = newSimpleProperty("${701}");
    public static final CommandCode<NoData, NoData> PROPERTY_702 = newProperty("${702}");
    public static final CommandCode<NoData, NoData> PROPERTY_703 = newProperty("${703}");
    /**
     * The only PROPERTY_ field built with newAbstractProperty, so unlike its neighbors it is an
     * AbstractCode; it takes a Boolean and answers NoData.
     */
    public static final AbstractCode<Boolean, NoData> PROPERTY_705 = newAbstractProperty("${705}", Boolean.class, NoData.class);
    public static final CommandCode<NoData, Boolean> PROPERTY_709 = newResultProperty("${709}", Boolean.class);
    public static final CommandCode<NoData, NoData> PROPERTY_710 = newProperty("${710}");
    public static final CommandCode<String, NoData> PROPERTY_711 = newParamProperty("${711}", String.class);
    /**
     * List.class is raw, so the declared result leaves element types unchecked.
     */
    public static final CommandCode<NoData, List> PROPERTY_708 = newResultProperty("${708}", List.class);
    public static final CommandCode<NoData, NetworkAddress> PROPERTY_712 = newResultProperty("${712}", NetworkAddress.class);
    public static final CommandCode<NoData, NoData> PROPERTY_713 = newSimpleProperty("${713}");
    public static final CommandCode<Clock, NoData> PROPERTY_714 = newParamProperty("${714}", Clock.class);
    public static final CommandCode<NoData, Boolean> PROPERTY_715 = newResultProperty("${715}", Boolean.class);
    public static final CommandCode<NoData, NoData> PROPERTY_716 = newSimpleProperty("${716}");
    public static final CommandCode<NoData, NoData> PROPERTY_717 = newSimpleProperty("${717}");

    /**
     * Every member is static, so an instance carries no state.
     */
    public LicenseProperties() {
    }

    /**
     * Sent by the application when the device configuration changes.
     */
    public static final CommandCode<NoData, NoData> CONFIGURATION_CHANGED = PROPERTY_661;

    /**
     * Commands and events sent under these names. Each is named after its field.
     */
    public static final CommandCode<NoData, NoData> REFRESH_DATA = PROPERTY_659;
    /**
     * Aliases share the instance of their PROPERTY_ field, so comparing them with == gives true
     * and the two names cannot differ in type.
     */
    public static final CommandCode<NoData, NoData> detectOtherSecurityApps = PROPERTY_697;
    public static final CommandCode<Integer, NoData> REQUEST_DEVICE_ADMIN = PROPERTY_658;
    public static final CommandCode<NoData, Boolean> DEVICE_ADMIN_ACTIVE = PROPERTY_657;
    /**
     * Unlike the aliases, this builds a new code named by the literal text shown; it is not the
     * same object as any PROPERTY_ field.
     */
    public static final CommandCode<NoData, Boolean> FINGERPRINT_AVAILABLE = resultCommand("FINGERPRINT_AVAILABLE", Boolean.class);
    public static final CommandCode<NoData, String> FIRST_STAT = PROPERTY_645;
    public static final CommandCode<NoData, String> SECOND_STAT = PROPERTY_647;
    public static final CommandCode<NoData, String> THIRD_STAT = PROPERTY_648;
    /**
     * command, paramCommand, resultCommand and requestCommand build the same CommandCode shapes as
     * the newProperty family, named here by readable strings.
     */
    public static final CommandCode<NoData, NoData> postActivationCommand = command("postActivationCommand");
    /**
     * With paramCommand the Boolean is the parameter and the result is NoData.
     */
    public static final CommandCode<Boolean, NoData> STARTUP_WIZARD_DONE = paramCommand("STARTUP_WIZARD_DONE", Boolean.class);
    public static final CommandCode<NoData, Boolean> deferFirstScanKey = LicenseProperties.PROPERTY_709;
    /**
     * requestCommand fixes both sides; Object leaves the parameter open.
     */
    public static final CommandCode<Object, Boolean> masterPasswordKey = requestCommand("masterPasswordKey", Object.class, Boolean.class);
    /**
     * A separate code from FINGERPRINT_AVAILABLE despite the same shape, since each call builds a
     * new object with its own name.
     */
    public static final CommandCode<NoData, Boolean> fingerprintAvailableKey = resultCommand("fingerprintAvailableKey", Boolean.class);
    public static final CommandCode<NoData, NoData> FINGERPRINT_UNLOCK = command("FINGERPRINT_UNLOCK");
    public static final CommandCode<NoData, Boolean> FINGERPRINT_SUPPORTED = resultCommand("FINGERPRINT_SUPPORTED", Boolean.class);
    /**
     * Same instance as PROPERTY_685: AuthorizationToken in, nothing out.
     */
    public static final CommandCode<AuthorizationToken, NoData> PASSWORD_SUBMITTED = PROPERTY_685;

    /**
     * Interface fields are implicitly public static final compile-time constants, so these strings
     * can serve in switch labels and annotations where the CommandCode objects cannot. Each equals
     * the name given to the PROPERTY_ field with the same number, where there is one.
     */
    public interface LicensePropertyKeys {
        String KEY_644 = "${644}";
        String KEY_645 = "${645}";
        String KEY_646 = "${646}";
        String KEY_647 = "${647}";
        String KEY_648 = "${648}";
        String KEY_649 = "${649}";
        String KEY_650 = "${650}";
        String KEY_651 = "${651}";
        String KEY_652 = "${652}";
        String KEY_653 = "${653}";
        String KEY_654 = "${654}";
        String KEY_655 = "${655}";
        String KEY_656 = "${656}";
        String KEY_657 = "${657}";
        String KEY_658 = "${658}";
        String KEY_659 = "${659}";
        String KEY_660 = "${660}";
        String KEY_661 = "${661}";
        String KEY_662 = "${662}";
        String KEY_663 = "${663}";
        String KEY_664 = "${664}";
        String KEY_665 = "${665}";
        String KEY_666 = "${666}";
        String KEY_667 = "${667}";
        String KEY_668 = "${668}";
        String KEY_669 = "${669}";
        String KEY_670 = "${670}";
        String KEY_671 = "${671}";
        String KEY_672 = "${672}";
        String KEY_673 = "${673}";
        String KEY_674 = "${674}";
        String KEY_675 = "${675}";
        String KEY_676 = "${676}";
        String KEY_677 = "${677}";
        String KEY_678 = "${678}";
        String KEY_679 = "${679}";
        String KEY_680 = "${680}";
        String KEY_681 = "${681}";
        String KEY_682 = "${682}";
        String KEY_683 = "${683}";
        String KEY_684 = "${684}";
        String KEY_685 = "${685}";
        String KEY_686 = "${686}";
        String KEY_687 = "${687}";
        String KEY_688 = "${688}";
        String KEY_689 = "${689}";
        String KEY_690 = "${690}";
        String KEY_691 = "${691}";
        String KEY_692 = "${692}";
        String KEY_693 = "${693}";
        String KEY_694 = "${694}";
        String KEY_695 = "${695}";
        String KEY_696 = "${696}";
        String KEY_697 = "${697}";
        String KEY_698 = "${698}";
        String KEY_699 = "${699}";
        String KEY_700 = "${700}";
        String KEY_701 = "${701}";
        String KEY_702 = "${702}";
        String KEY_703 = "${703}";
        String KEY_704 = "${704}";
        String KEY_705 = "${705}";
        String KEY_706 = "${706}";
        String KEY_707 = "${707}";
        String KEY_708 = "${708}";
        String KEY_709 = "${709}";
        String KEY_710 = "${710}";
        String KEY_711 = "${711}";
        String KEY_712 = "${712}";
        String KEY_713 = "${713}";
        String KEY_714 = "${714}";
        String KEY_715 = "${715}";
        String KEY_716 = "${716}";
        String KEY_717 = "${717}";
    }

    /**
     * Codes under the names that their senders use. Each field is the code it names.
     */
    public static final CommandCode<AccessCredentials, Boolean> ACCESS_CHECK = LicenseProperties.PROPERTY_650;
    /**
     * Same instance as PROPERTY_674: no parameter, AccessRights result.
     */
    public static final CommandCode<NoData, AccessRights> ACCESS_RIGHTS = LicenseProperties.PROPERTY_674;
    /**
     * Keeps the AbstractCode type of PROPERTY_705, not CommandCode.
     */
    public static final AbstractCode<Boolean, NoData> SET_ACTIVE = LicenseProperties.PROPERTY_705;
    /**
     * Same object as PROPERTY_668: an AuthorizationToken in, a Boolean out.
     */
    public static final CommandCode<AuthorizationToken, Boolean> VERIFY_PASSWORD = LicenseProperties.PROPERTY_668;
    /**
     * Same object as PROPERTY_672, which takes an AccessRight and answers nothing.
     */
    public static final CommandCode<AccessRight, NoData> AUTHENTICATED_ACCESS = LicenseProperties.PROPERTY_672;
    /**
     * Same object as PROPERTY_678, which carries no data either way.
     */
    public static final CommandCode<NoData, NoData> openStoreRatingCommand = LicenseProperties.PROPERTY_678;

    /**
     * The commands that other apps may send through RemoteService: RemoteCommandHandler2 takes
     * those named here and logs any other as unknown.
     */
    @RemoteCode(RemoteCommand.BROWSER_CHECK_URL)
    public static final RemoteCommand BROWSER_CHECK_URL = RemoteCommand.BROWSER_CHECK_URL;
    /**
     * The field is tagged with the very constant it holds, so the annotation and the value name
     * the same command.
     */
    @RemoteCode(RemoteCommand.ALLOW_PHISHING_PAGE)
    public static final RemoteCommand ALLOW_PHISHING_PAGE = RemoteCommand.ALLOW_PHISHING_PAGE;
}
