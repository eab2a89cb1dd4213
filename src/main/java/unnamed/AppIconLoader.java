package unnamed;

/**
 * The installed packages component under the name the scan and quarantine code uses; see
 * {@link AppIcons}.
 */
public class AppIconLoader extends AppIcons {
}
