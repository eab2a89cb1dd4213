package unnamed;

/**
 * Antivirus permissions.
 */
public class AntivirusPermissions {
    /**
     * The status button has no access right, while scan and update require ADMIN.
     */
    public static final PageButton STATUS_PERMISSION = PageButtons.create(DrawableRes.h, StringRes.R);
    public static final PageButton SCAN_PERMISSION = PageButtons.create(DrawableRes.g, StringRes.A, AccessRight.ADMIN);
    public static final PageButton UPDATE_PERMISSION = PageButtons.create(DrawableRes.l, StringRes.bc, AccessRight.ADMIN);
}
