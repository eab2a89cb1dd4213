package unnamed;

import com.quanorix.commoncore.core.ApplicationBase;

/**
 * Component lookups of ComponentRegistry under the name that some callers use, and the
 * application.
 */
public class ComponentLocator extends ComponentRegistry {
	public static ApplicationBase getApplication() {
		return AppContext.getApplication();
	}
}
