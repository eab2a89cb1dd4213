/*
 * Names the help page backed by license.htm.
 */
package unnamed;

public interface LicenseConstants
{
    public static final HelpPage LICENSE_FILE = new HelpPage(
            "license.htm");
}
