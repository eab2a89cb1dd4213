/*
 * Defines three page buttons, each built from a drawable and a string. The scan and update buttons
 * also require AccessRight.ADMIN; the status button passes no right.
 */
package unnamed;

import com.quanorix.ems.R;

/**
 * Antivirus permissions.
 */
public class AntivirusPermissions {
    public static final PageButton STATUS_PERMISSION = PageButtons.create(R.drawable.h, R.string.R);
    public static final PageButton SCAN_PERMISSION = PageButtons.create(R.drawable.g, R.string.A, AccessRight.ADMIN);
    public static final PageButton UPDATE_PERMISSION = PageButtons.create(R.drawable.l, R.string.bc, AccessRight.ADMIN);
}
