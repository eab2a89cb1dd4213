/*
 * Immutable command that pairs an applications operation with an optional payload, plus a mutable
 * list of affected applications that is filled in after construction. The list is null until
 * setApplication or setApplications is called, and toString shows only the operation.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class AppCommand 
{
	public AppCommand(ApplicationsOperation operation)
	{
		// Delegates with a null payload, so getData returns null for commands built this way.
		this(operation, null);
	}
	
	public AppCommand(ApplicationsOperation operation, Object data)
	{
		this.data = data;
		this.operation = operation;
	}
	
	public ApplicationsOperation getOperation()
	{
		return operation;
	}
	
	public Object getData()
	{
		return data;
	}
	
	/**
	 * Wraps one application in a fixed-size, one-element list from Arrays.asList, so callers
	 * cannot add to or remove from it; a null argument gives a list holding null, not a null list.
	 */
	public void setApplication(InstalledApplication app)
	{
        List<InstalledApplication> result = Arrays.asList(app);
		setApplications(result);
	}

    public void setApplications(List<InstalledApplication> result) {
        this.applications = result;
    }

    public List<InstalledApplication> getApplications()
	{
		return applications;
	}
	
	public enum ApplicationsOperation
	{
		INITIALIZE_INSTALLED_APPLICATIONS_DB,
		GET_ALL_APPLICATIONS,
		APPLICATION_INSTALLED,
		REFRESH_ALL_DEVICE_ADMIN_APPS,
		APPLICATION_UNINSTALLED,
		RESOLVE_APPLICATION_PERMISSIONS,
		RESOLVE_PERMISSION_CATEGORY,
		REFRESH_ALL_APP_CATEGORIES,
		REFRESH_UNRESOLVED_APP_CATEGORIES,
		LICENSE_CHANGED,
		REFRESH_ALL_APPS,
		SET_APPLICATIONS_CATEGORIES_RESOLVER_BACKUP_URL_TAG_ID
	}

    @Override
	public String toString() {
		// Prints only the operation, for example "[GET_ALL_APPLICATIONS]"; the payload and
		// applications are left out.
		return String.format("[%1$s]", operation);
	}
	
	private final ApplicationsOperation operation;
	private final Object data;
	private List<InstalledApplication> applications;
}
