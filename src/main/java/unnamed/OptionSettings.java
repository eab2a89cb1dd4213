/*
 * Declares event keys built by EventKeyFactory and EventFactory. These are sticky events for a
 * name, a phone list and a contact list, value events for a count, a group list and a product
 * status, a sticky no-data flag, and a severity value whose default is Severity.UNDEFINED.
 * OptionKeys repeats each key's name literal.
 */
package unnamed;

import java.util.List;

public class OptionSettings extends Settings2 {
	public interface OptionKeys extends SettingKeys {
		String nameName = "${917}";
		String phoneListName = "${918}";
		String contactListName = "${919}";
		String countName = "${920}";
		String groupListName = "${921}";
		String flagName = "${922}";
		String itemName = "${923}";
		String stateName = "${924}";
	}

	public static final EventKey<String> nameKey = EventKeyFactory.stickyEvent("${917}", String.class);
	public static final EventKey<List> phoneListKey = EventKeyFactory.stickyEvent("${918}", List.class);
	public static final EventKey<List> contactListKey = EventKeyFactory.stickyEvent("${919}", List.class);
	public static final DefaultKey<Integer> countKey = EventKeyFactory.valueEvent("${920}", Integer.class);
	public static final DefaultKey<List> groupListKey = EventKeyFactory.valueEvent("${921}", List.class);
	public static final EventKey<NoData> flagKey = EventFactory.stickyNoDataEvent("${922}");
	public static final DefaultKey<ProductStatus> itemKey = EventKeyFactory.valueEvent("${923}", ProductStatus.class);
	public static final DefaultKey<Severity> stateKey = EventKeyFactory.valueEventWithDefault("${924}", Severity.class, Severity.UNDEFINED);

	/**
	 * Codes under the names that their senders use. Each field is the code it names.
	 */
	public static final RequestEventKey<NoData, NoData> statusEventKey = Settings2.NO_DATA_REQUEST;
}
