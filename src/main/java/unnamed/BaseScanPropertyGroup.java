package unnamed;

/**
 * The command keys of {@link LicenseProperties} (handlers name them with declaredIn =
 * BaseScanPropertyGroup.class), and the names some callers give them.
 */
public class BaseScanPropertyGroup extends LicenseProperties {
    /** Checks a password against the required access right (handled by AccessRightsController.authorize). */
    public static final CommandCode<AuthorizationToken, Boolean> VERIFY_AUTHORIZATION = PROPERTY_668;
    /** Ends the access session when it times out (AccessRightsController.onSessionExpired). */
    public static final CommandCode<NoData, NoData> LOCK_TIMEOUT_COMMAND = PROPERTY_652;
    /** Whether the device can be locked: protection (device admin) is enabled (ProtectionStateModule.checkEnabled). */
    public static final CommandCode<NoData, Boolean> IS_LOCK_ALLOWED = PROPERTY_657;
    /** A file action failed (ExternalIntentHandler.onErrorOccurred). */
    public static final CommandCode<FileEntry, NoData> FILE_ERROR = PROPERTY_695;
}
