/*
 * Declares the keys under which events and settings are exchanged, all built by EventFactory.
 * There are data-less events, typed events, values with a default, and request keys carrying a
 * request type and a reply type. Most key names come from the nested SettingKeys strings and a few
 * are literals, while several fields are aliases pointing to an earlier key object. Static fields
 * initialize in textual order, so an alias must stay below the field it copies or it would read
 * null.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class Settings2 {	

	/**
	 * SettingKeys values are compile-time constant strings, so they can be used here even though
	 * the interface is declared further down.
	 */
	public static final EventKey<NoData> NO_DATA_EVENT_1 = EventFactory.stickyNoDataEvent(SettingKeys.KEY_NO_DATA_EVENT_1);
	
	public static final EventKey<DebugMode> DEBUG_MODE = EventFactory.stickyEvent(SettingKeys.KEY_DEBUG_MODE, DebugMode.class);	
	
	public static final EventKey<NoData> NO_DATA_EVENT_2 = EventFactory.stickyNoDataEvent(SettingKeys.KEY_NO_DATA_EVENT_2);

	public static final EventKey<NoData> NO_DATA_EVENT_3 = EventFactory.stickyNoDataEvent(SettingKeys.KEY_NO_DATA_EVENT_3);

	public static final EventKey<NoData> NO_DATA_EVENT_4 = EventFactory.stickyNoDataEvent(SettingKeys.KEY_NO_DATA_EVENT_4);

	public static final EventKey<NoData> NO_DATA_EVENT_5 = EventFactory.stickyNoDataEvent(SettingKeys.KEY_NO_DATA_EVENT_5);

	/**
	 * Unlike the event keys, this kind takes a default value, here false.
	 */
	public static final DefaultKey<Boolean> BOOLEAN_SETTING_1 = EventFactory.valueEventWithDefault(SettingKeys.KEY_BOOLEAN_SETTING_1, Boolean.class, false);

	public static final EventKey<NoData> NO_DATA_EVENT_6 = EventFactory.stickyNoDataEvent(SettingKeys.KEY_NO_DATA_EVENT_6);

	public static final EventKey<Boolean> BOOLEAN_EVENT_1 = EventFactory.stickyEvent(SettingKeys.KEY_BOOLEAN_EVENT_1, Boolean.class);

	public static final DefaultKey<Boolean> BOOLEAN_SETTING_2 = EventFactory.valueEventWithDefault(SettingKeys.KEY_BOOLEAN_SETTING_2, Boolean.class, false);

	public static final EventKey<Boolean> BOOLEAN_EVENT_2 = EventFactory.stickyEvent(SettingKeys.KEY_BOOLEAN_EVENT_2, Boolean.class);

	public static final EventKey<NoData> NO_DATA_EVENT_7 = EventFactory.stickyNoDataEvent(SettingKeys.KEY_NO_DATA_EVENT_7);

	public static final EventKey<NoData> NO_DATA_EVENT_8 = EventFactory.stickyNoDataEvent(SettingKeys.KEY_NO_DATA_EVENT_8);

	public static final EventKey<NoData> NO_DATA_EVENT_9 = EventFactory.stickyNoDataEvent(SettingKeys.KEY_NO_DATA_EVENT_9);

	/**
	 * The raw List type leaves the element type unchecked, so callers cast items themselves.
	 */
	public static final EventKey<List> LIST_EVENT = EventFactory.stickyEvent(SettingKeys.KEY_LIST_EVENT, List.class);

	public static final EventKey<Boolean> BOOLEAN_EVENT_3 = EventFactory.stickyEvent(SettingKeys.KEY_BOOLEAN_EVENT_3, Boolean.class);

	public static final EventKey<NoData> NO_DATA_EVENT_10 = EventFactory.stickyNoDataEvent(SettingKeys.KEY_NO_DATA_EVENT_10);

	public static final EventKey<String> STRING_EVENT = EventFactory.stickyEvent(SettingKeys.KEY_STRING_EVENT, String.class);

	public static final EventKey<Boolean> BOOLEAN_EVENT_4 = EventFactory.stickyEvent(SettingKeys.KEY_BOOLEAN_EVENT_4, Boolean.class);

	/**
	 * The default is Collections.EMPTY_LIST, a shared immutable list, so it must not be modified.
	 */
	public static final DefaultKey<List> LIST_SETTING = EventFactory.valueEventWithDefault(SettingKeys.KEY_LIST_SETTING, List.class, Collections.EMPTY_LIST);

	public static final DefaultKey<ProductStatus> PRODUCT_STATUS = EventFactory.valueEventWithDefault(SettingKeys.KEY_PRODUCT_STATUS, ProductStatus.class, ProductStatus.NORMAL);
	
	/**
	 * The default NORMAL_RESULT is one shared StatusReport with status NORMAL and 0 issues.
	 */
	public static final DefaultKey<StatusReport> STATUS_REPORT = EventFactory.valueEventWithDefault(SettingKeys.KEY_STATUS_REPORT, StatusReport.class, StatusReport.NORMAL_RESULT);

	public static final EventKey<NoData> NO_DATA_EVENT_11 = EventFactory.stickyNoDataEvent(SettingKeys.KEY_NO_DATA_EVENT_11);

	/**
	 * The int 0 is boxed to Integer for the default.
	 */
	public static final DefaultKey<Integer> INTEGER_SETTING = EventFactory.valueEventWithDefault(SettingKeys.KEY_INTEGER_SETTING, Integer.class, 0);

	/**
	 * Request keys take two type parameters. In all three, the second is NoData, and only the
	 * first type's class is passed.
	 */
	public static final RequestEventKey<ProductStatus, NoData> PRODUCT_STATUS_REQUEST = EventFactory.requestEvent(SettingKeys.KEY_PRODUCT_STATUS_REQUEST, ProductStatus.class);

	public static final RequestEventKey<Severity, NoData> SEVERITY_REQUEST = EventFactory.requestEvent(SettingKeys.KEY_SEVERITY_REQUEST, Severity.class);

	public static final RequestEventKey<NoData, NoData> NO_DATA_REQUEST = EventFactory.requestEvent(SettingKeys.KEY_NO_DATA_REQUEST, NoData.class);
		
	/**
	 * Events and values sent under these names. Each is named after its field.
	 */
	public static final EventKey<NoData> NOTIFICATION_CENTER_SHOWN = EventFactory.stickyNoDataEvent("NOTIFICATION_CENTER_SHOWN");
	public static final DefaultKey<List> GROUP_LIST = EventFactory.valueEventWithDefault("GROUP_LIST", List.class, Collections.EMPTY_LIST);
	public static final DefaultKey<Boolean> CONTROL_PANEL_GUARD = EventFactory.valueEventWithDefault("CONTROL_PANEL_GUARD", Boolean.class, false);
	/**
	 * Unlike its neighbors this name is camelCase, and the literal matches it exactly.
	 */
	public static final EventKey<NoData> postActivationEvent = EventFactory.stickyNoDataEvent("postActivationEvent");
	public static final EventKey<Integer> MONITORED_SETTING_STATE = EventFactory.stickyEvent("MONITORED_SETTING_STATE", Integer.class);
	/**
	 * Not a new key but the same object as INTEGER_SETTING, so both names read and write one
	 * setting. It must stay below INTEGER_SETTING to be non-null.
	 */
	public static final DefaultKey<Integer> SETTING_DOWNLOAD_PROGRESS = INTEGER_SETTING;

	/**
	 * Passes straight to EventFactory.stickyEvent, so callers can create further keys through this
	 * class.
	 */
	public static <TData> EventKey<TData> stickyEvent(String name, Class<TData> dataType) {
		return EventFactory.stickyEvent(name, dataType);
	}

	/**
	 * Interface fields are implicitly public, static and final, which makes these compile-time
	 * constants.
	 */
	public static interface SettingKeys {
		String KEY_NO_DATA_EVENT_8 = "${744}";
		String KEY_NO_DATA_EVENT_9 = "${745}";
		String KEY_LIST_EVENT = "${746}";
		String KEY_BOOLEAN_EVENT_3 = "${747}";
		String KEY_NO_DATA_EVENT_10 = "${748}";
		String KEY_STRING_EVENT = "${749}";
		String KEY_BOOLEAN_EVENT_4 = "${750}";
		String KEY_STATUS_REPORT = "${751}";
		String KEY_NO_DATA_EVENT_11 = "${752}";
		String KEY_EXTRA_1 = "${753}";
		String KEY_LIST_SETTING = "${754}";
		String KEY_PRODUCT_STATUS = "${755}";
		String KEY_EXTRA_2 = "${756}";
		String KEY_EXTRA_3 = "${757}";
		String KEY_INTEGER_SETTING = "${758}";
		String KEY_PRODUCT_STATUS_REQUEST = "${759}";
		String KEY_SEVERITY_REQUEST = "${760}";
		String KEY_NO_DATA_REQUEST = "${761}";
		
		String KEY_NO_DATA_EVENT_1 = "${732}";
		String KEY_DEBUG_MODE = "${733}";
		String KEY_NO_DATA_EVENT_2 = "${734}";
		String KEY_NO_DATA_EVENT_3 = "${735}";
		String KEY_NO_DATA_EVENT_4 = "${736}";
		String KEY_NO_DATA_EVENT_5 = "${737}";
		String KEY_BOOLEAN_SETTING_1 = "${738}";
		String KEY_NO_DATA_EVENT_6 = "${739}";
		String KEY_BOOLEAN_EVENT_1 = "${740}";     
		String KEY_BOOLEAN_SETTING_2 = "${741}";     
		String KEY_BOOLEAN_EVENT_2 = "${742}";	
		String KEY_NO_DATA_EVENT_7 = "${743}";	
	}

	/**
	 * Codes under the names that their senders use. Each field is the code it names.
	 */
	public static final DefaultKey<StatusReport> GLOBAL_STATUS = Settings2.STATUS_REPORT;
	/**
	 * These four share their objects with STATUS_REPORT, PRODUCT_STATUS_REQUEST, PRODUCT_STATUS
	 * and LIST_SETTING, so their names, types and defaults are those of the originals.
	 */
	public static final RequestEventKey<ProductStatus, NoData> MODULE_STATUS_CHANGED = Settings2.PRODUCT_STATUS_REQUEST;
	public static final DefaultKey<ProductStatus> NOTIFICATION_CENTER_STATUS = Settings2.PRODUCT_STATUS;
	public static final DefaultKey<List> NOTIFICATIONS = Settings2.LIST_SETTING;
}
