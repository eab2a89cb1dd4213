/*
 * Picks a version checker from a configuration setting. When the setting node exists, a non-zero
 * child value selects ProductionVersionChecker, zero or a missing child selects UpdateDownloader,
 * and the new-version notification handler is required either way. Without the node nothing is
 * declared, and init still returns true.
 */
package unnamed;

public class VersionCheckModuleSetup extends BaseModule
{
    @Override
    public boolean init()
    {
        boolean enableVersionCheckViaGoogleTags;

        XmlTreeParser.Node xmlData = EmsConfig.getCurrent().getSetting("b2a6b8d4-5d7f-45a2-90aa-b938a4da73f8");
        if (xmlData != null)
        {
            long isEnabled = xmlData.getChildLongOrDefault("b8a0e0fc-81c7-4905-be8a-cb7a689ad585", 0L);
            enableVersionCheckViaGoogleTags = (isEnabled != 0);

            scope(ModuleScope.SECONDARY)
                    .provide(enableVersionCheckViaGoogleTags ? ProductionVersionChecker.class : UpdateDownloader.class)
                    .require(NewVersionNotificationHandler.class);
        }

        return true;
    }
}
