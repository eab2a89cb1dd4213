/*
 * Gives a contact group's title, or the localized none string if the title is null.
 */
package unnamed;

import com.quanorix.ems.R;

public class ContactGroupNames
{
	public static String getGroupDisplayName(AccountGroup group)
	{
		return group.getTitle() == null ? ResourceText.getString(R.string.none) : group.getTitle();
	}
}
