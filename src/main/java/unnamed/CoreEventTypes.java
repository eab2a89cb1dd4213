package unnamed;

import java.util.List;

/**
 * Value keys read under this name.
 */
public class CoreEventTypes {
	/**
	 * The notifications shown in the notification centre.
	 */
	public static final DefaultKey<List> ACTIVE_NOTIFICATIONS = Settings2.LIST_SETTING;
}
