package unnamed;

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
      PageButtons.create(AppResources2.ViewIds.actionButton1, 0, 0);
  public static final PageButton actionButton2 =
      PageButtons.create(AppResources2.ViewIds.actionButton2, 0, 0);
  /**
   * Label-only buttons pass 0 as the first argument.
   */
  public static final PageButton actionButton3 =
      PageButtons.create(0, AppResources2.StringIds.actionButton3Label);
  public static final PageButton actionButton4 =
      PageButtons.create(AppResources2.IconIds.actionButton4Icon, AppResources2.StringIds.actionButton4Label);
  /**
   * Uses actionButton4's icon with the support title. actionButton8 reuses the same icon.
   */
  public static final PageButton actionButton5 =
      PageButtons.create(AppResources2.IconIds.actionButton4Icon, AppResources2.StringIds.supportTitle);
  public static final PageButton actionButton6 =
      PageButtons.create(AppResources2.IconIds.actionButton6Icon);
  public static final PageButton actionButton7 =
      PageButtons.create(AppResources2.IconIds.actionButton7Icon, AppResources2.StringIds.actionButton7Label);
  /**
   * ListPage shows this button on pages where hasHelpPage() is true.
   */
  public static final PageButton actionButton8 =
      PageButtons.create(AppResources2.IconIds.actionButton4Icon, AppResources2.StringIds.actionButton8Label);
  public static final PageButton actionButton9 =
      PageButtons.create(AppResources2.IconIds.actionButton9Icon, AppResources2.StringIds.actionButton9Label);
  /**
   * ListPage picks this ADMIN variant over actionButton9 when its multiSelectMode flag is set.
   */
  public static final PageButton actionButton10 =
      PageButtons.create(AppResources2.IconIds.actionButton9Icon, AppResources2.StringIds.actionButton9Label,
          AccessRight.ADMIN);
  public static final PageButton actionButton11 =
      PageButtons.create(AppResources2.IconIds.actionButton11Icon, AppResources2.StringIds.actionButton11Label);
  /**
   * ListPage picks this ADMIN variant over actionButton11 when its multiSelectMode flag is set.
   */
  public static final PageButton actionButton12 =
      PageButtons.create(AppResources2.IconIds.actionButton11Icon, AppResources2.StringIds.actionButton11Label,
          AccessRight.ADMIN);
  public static final PageButton actionButton13 =
      PageButtons.create(AppResources2.IconIds.actionButton13Icon);
  public static final PageButton actionButton14 =
      PageButtons.create(AppResources2.IconIds.actionButton13Icon,
          AppResources2.IconIds.actionButton13Icon, AccessRight.ADMIN);
  public static final PageButton actionButton15 =
      PageButtons.create(AppResources2.IconIds.actionButton13Icon, AppResources2.StringIds.actionButton15Label);
  public static final PageButton actionButton16 =
      PageButtons.create(AppResources2.IconIds.actionButton13Icon,
          AppResources2.StringIds.actionButton15Label, AccessRight.ADMIN);
  public static final PageButton actionButton17 =
      PageButtons.create(AppResources2.IconIds.actionButton17Icon, AppResources2.StringIds.actionButton17Label);
  public static final PageButton actionButton18 =
      PageButtons.create(AppResources2.IconIds.actionButton18Icon, AppResources2.StringIds.actionButton18Label);
  public static final PageButton actionButton19 =
      PageButtons.create(AppResources2.IconIds.actionButton19Icon,
          AppResources2.StringIds.actionButton19Label, AccessRight.ADMIN);
  public static final PageButton actionButton20 =
      PageButtons.create(AppResources2.IconIds.actionButton20Icon,
          AppResources2.StringIds.actionButton20Label, AccessRight.ADMIN);
  public static final PageButton actionButton21 =
      PageButtons.create(AppResources2.IconIds.actionButton20Icon, AppResources2.StringIds.actionButton20Label);
  /**
   * ListPage shows this as the selection title while the list is in multi-select mode, and treats
   * it as the action that makes the list clickable.
   */
  public static final PageButton actionButton22 =
      PageButtons.create(AppResources2.IconIds.actionButton22Icon, AppResources2.StringIds.actionButton22Label);
  public static final PageButton actionButton23 =
      PageButtons.create(AppResources2.IconIds.actionButton23Icon, AppResources2.StringIds.actionButton23Label);
  public static final PageButton actionButton24 =
       PageButtons.create(0, AppResources2.StringIds.actionButton24Label);
  public static final PageButton actionButton25 =
        PageButtons.create(0, AppResources2.StringIds.actionButton25Label);
  public static final PageButton actionButton26 =
        PageButtons.create(0, AppResources2.StringIds.actionButton26Label);
  // Marks that no custom action buttons were set.
  public static final List<PageButton> actionButtonList = Collections.emptyList();
}
