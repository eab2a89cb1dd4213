package unnamed;

/**
 * The permission request command keys; see {@link NotificationCommands}.
 */
public class PermissionCommands extends NotificationCommands {
}
