/*
 * Template for building an UPDATE UpdateParams. createUpdateOperation fills it from four abstract
 * hooks that subclasses supply, plus the stored LAST_UPDATE_TIME. getLanguageCode stands apart: it
 * maps the current language from HandlerCommands.currentLanguage through LocaleMatcher.
 */
package unnamed;

public abstract class UpdateOperationFactory {
    public UpdateParams createUpdateOperation() {
        final UpdateParams operation = new UpdateParams(UpdateParams.UpdateOperation.UPDATE);

        operation.setUpdaterUrl(getAppVersionName());

        // Server types 0 and 1 are copied straight into the update type. Type 2 sets update type 2
        // and replaces the URL with the mirror address only when a mirror with a non-blank address
        // exists. Otherwise, and for any other value, both stay unchanged.
        final int updateServer = getUpdateServerType();

        if (updateServer == 0) {
            operation.setUpdateType(0);

        } else if (updateServer == 1) {
            operation.setUpdateType(1);

        } else if (updateServer == 2) {
            final MirrorItem mirrorItem = getMirrorItem();

            if (mirrorItem != null && !StringUtils.isBlank(mirrorItem.getAddress())) {
                operation.setUpdaterUrl(mirrorItem.getAddress());
                operation.setUpdateType(2);
            }
        }

        operation.setUserAgent(getUpdateChannel());
        operation.setLastUpdateTime(Settings3.getValue(PrefKeys.LAST_UPDATE_TIME));

        return operation;
    }

    public abstract String getAppVersionName();
    public abstract int getUpdateServerType();
    public abstract MirrorItem getMirrorItem();
    public abstract String getUpdateChannel();

    public String getLanguageCode() {
        final String currentLanguageCode = EventDispatcher.execute(HandlerCommands.currentLanguage).getData();
        final String languageCode = LocaleMatcher.getLocaleCode(currentLanguageCode);
        return languageCode;
    }
}
