package unnamed;

import com.quanorix.ems.R;
import java.util.Collections;
import java.util.List;

/**
 * Shared action bar buttons. Some share an icon and label, differing only by AccessRight.ADMIN:
 * 9/10, 11/12, 15/16, 19 and 20/21. The empty actionButtonList is matched with List.equals, so any
 * empty list counts as "no custom buttons".
 */
public class ActionButtons {
  /**
   * These two are built from view ids with two zero arguments. ListPage compares incoming action
   * codes against actionButton2.
   */
  public static final PageButton actionButton1 =
      PageButtons.create(R.id.actionButton1, 0, 0);
  public static final PageButton actionButton2 =
      PageButtons.create(R.id.actionButton2, 0, 0);
  /**
   * Label-only buttons pass 0 as the first argument.
   */
  public static final PageButton actionButton3 =
      PageButtons.create(0, R.string.actionButton3Label);
  public static final PageButton actionButton4 =
      PageButtons.create(R.drawable.actionButton4Icon, R.string.actionButton4Label);
  /**
   * Uses actionButton4's icon with the support title. actionButton8 reuses the same icon.
   */
  public static final PageButton actionButton5 =
      PageButtons.create(R.drawable.actionButton4Icon, R.string.supportTitle);
  public static final PageButton actionButton6 =
      PageButtons.create(R.drawable.actionButton6Icon);
  public static final PageButton actionButton7 =
      PageButtons.create(R.drawable.actionButton7Icon, R.string.actionButton7Label);
  /**
   * ListPage shows this button on pages where hasHelpPage() is true.
   */
  public static final PageButton actionButton8 =
      PageButtons.create(R.drawable.actionButton4Icon, R.string.actionButton8Label);
  public static final PageButton actionButton9 =
      PageButtons.create(R.drawable.actionButton9Icon, R.string.actionButton9Label);
  /**
   * ListPage picks this ADMIN variant over actionButton9 when its multiSelectMode flag is set.
   */
  public static final PageButton actionButton10 =
      PageButtons.create(R.drawable.actionButton9Icon, R.string.actionButton9Label,
          AccessRight.ADMIN);
  public static final PageButton actionButton11 =
      PageButtons.create(R.drawable.actionButton11Icon, R.string.actionButton11Label);
  /**
   * ListPage picks this ADMIN variant over actionButton11 when its multiSelectMode flag is set.
   */
  public static final PageButton actionButton12 =
      PageButtons.create(R.drawable.actionButton11Icon, R.string.actionButton11Label,
          AccessRight.ADMIN);
  public static final PageButton actionButton13 =
      PageButtons.create(R.drawable.actionButton13Icon);
  public static final PageButton actionButton14 =
      PageButtons.create(R.drawable.actionButton13Icon,
          R.drawable.actionButton13Icon, AccessRight.ADMIN);
  public static final PageButton actionButton15 =
      PageButtons.create(R.drawable.actionButton13Icon, R.string.actionButton15Label);
  public static final PageButton actionButton16 =
      PageButtons.create(R.drawable.actionButton13Icon,
          R.string.actionButton15Label, AccessRight.ADMIN);
  public static final PageButton actionButton17 =
      PageButtons.create(R.drawable.actionButton17Icon, R.string.actionButton17Label);
  public static final PageButton actionButton18 =
      PageButtons.create(R.drawable.actionButton18Icon, R.string.actionButton18Label);
  public static final PageButton actionButton19 =
      PageButtons.create(R.drawable.actionButton19Icon,
          R.string.actionButton19Label, AccessRight.ADMIN);
  public static final PageButton actionButton20 =
      PageButtons.create(R.drawable.actionButton20Icon,
          R.string.actionButton20Label, AccessRight.ADMIN);
  public static final PageButton actionButton21 =
      PageButtons.create(R.drawable.actionButton20Icon, R.string.actionButton20Label);
  /**
   * ListPage shows this as the selection title while the list is in multi-select mode, and treats
   * it as the action that makes the list clickable.
   */
  public static final PageButton actionButton22 =
      PageButtons.create(R.drawable.actionButton22Icon, R.string.actionButton22Label);
  public static final PageButton actionButton23 =
      PageButtons.create(R.drawable.actionButton23Icon, R.string.actionButton23Label);
  public static final PageButton actionButton24 =
       PageButtons.create(0, R.string.actionButton24Label);
  public static final PageButton actionButton25 =
        PageButtons.create(0, R.string.actionButton25Label);
  public static final PageButton actionButton26 =
        PageButtons.create(0, R.string.actionButton26Label);
  // Marks that no custom action buttons were set.
  public static final List<PageButton> actionButtonList = Collections.emptyList();
}
