/*
 * Holds shared PageButton constants for page action bars. They are built once at class load
 * through the PageButtons.create overloads, and alias names point at the same instances. Pages
 * match a click or action by comparing its code with getCode() of these constants, so two names
 * bound to one object always match the same click. Several buttons come in pairs that reuse one
 * icon and label and differ only by AccessRight.ADMIN, and ListPage picks between such pairs from
 * its multi-select flag.
 */
package unnamed;

import com.quanorix.ems.R;
import java.util.Collections;
import java.util.List;

public class ActionButtons {
  /**
   * actionButton1 and actionButton2 use the three-int create form with a view id first and zeros
   * after it. BACK uses the same form with actionButton1's code first.
   */
  public static final PageButton actionButton1 =
      PageButtons.create(R.id.actionButton1, 0, 0);
  public static final PageButton actionButton2 =
      PageButtons.create(R.id.actionButton2, 0, 0);
  /**
   * Label-only button: an icon of 0 is passed with the string.
   */
  public static final PageButton actionButton3 =
      PageButtons.create(0, R.string.actionButton3Label);
  public static final PageButton actionButton4 =
      PageButtons.create(R.drawable.actionButton4Icon, R.string.actionButton4Label);
  /**
   * actionButton5, actionButton8 and actionButton4 share one icon; only the label differs.
   */
  public static final PageButton actionButton5 =
      PageButtons.create(R.drawable.actionButton4Icon, R.string.supportTitle);
  public static final PageButton actionButton6 =
      PageButtons.create(R.drawable.actionButton6Icon);
  public static final PageButton actionButton7 =
      PageButtons.create(R.drawable.actionButton7Icon, R.string.actionButton7Label);
  public static final PageButton actionButton8 =
      PageButtons.create(R.drawable.actionButton4Icon, R.string.actionButton8Label);
  public static final PageButton actionButton9 =
      PageButtons.create(R.drawable.actionButton9Icon, R.string.actionButton9Label);
  /**
   * Same icon and label as actionButton9 with AccessRight.ADMIN added; actionButton12 and
   * actionButton16 follow the same pattern for 11 and 15.
   */
  public static final PageButton actionButton10 =
      PageButtons.create(R.drawable.actionButton9Icon, R.string.actionButton9Label,
          AccessRight.ADMIN);
  public static final PageButton actionButton11 =
      PageButtons.create(R.drawable.actionButton11Icon, R.string.actionButton11Label);
  public static final PageButton actionButton12 =
      PageButtons.create(R.drawable.actionButton11Icon, R.string.actionButton11Label,
          AccessRight.ADMIN);
  public static final PageButton actionButton13 =
      PageButtons.create(R.drawable.actionButton13Icon);
  /**
   * Admin variant of actionButton13 that stays icon-only by passing 0 as the label.
   */
  public static final PageButton actionButton14 =
      PageButtons.create(R.drawable.actionButton13Icon,
          0, AccessRight.ADMIN);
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
  /**
   * Non-admin counterpart of actionButton20.
   */
  public static final PageButton actionButton21 =
      PageButtons.create(R.drawable.actionButton20Icon, R.string.actionButton20Label);
  public static final PageButton actionButton22 =
      PageButtons.create(R.drawable.actionButton22Icon, R.string.actionButton22Label);
  public static final PageButton actionButton23 =
      PageButtons.create(R.drawable.actionButton23Icon, R.string.actionButton23Label);
  /**
   * actionButton24 to 26 are label-only, each with an icon of 0.
   */
  public static final PageButton actionButton24 =
       PageButtons.create(0, R.string.actionButton24Label);
  public static final PageButton actionButton25 =
        PageButtons.create(0, R.string.actionButton25Label);
  public static final PageButton actionButton26 =
        PageButtons.create(0, R.string.actionButton26Label);
  // Marks that no custom action buttons were set.
  public static final List<PageButton> actionButtonList = Collections.emptyList();

  /**
   * Names used by the pages and the toolbar. The toolbar's navigation button sends
   * actionButton1's code and the selection bar's navigation button sends actionButton2's code.
   */
  public static final PageButton NAVIGATION = actionButton1;
  /**
   * SELECTION_NAVIGATION and cancelSelectionAction are one object; ListPage.onAction cancels the
   * selection whenever the action equals its code.
   */
  public static final PageButton SELECTION_NAVIGATION = actionButton2;
  public static final PageButton cancelSelectionAction = actionButton2;
  /**
   * Same code as the toolbar navigation, so a bottom back button and the toolbar back both go
   * back.
   */
  public static final PageButton BACK = PageButtons.create(actionButton1.getCode(), 0, R.string.action_back);
  /**
   * HELP is actionButton8, the button ListPage.getFixedActionButtons adds first when hasHelpPage()
   * is true.
   */
  public static final PageButton HELP = actionButton8;
  /** The help icon is mirrored under right-to-left languages. */
  public static final PageButton RTL_MIRRORED = actionButton8;
  /**
   * Icon-only, made with the one-argument create form.
   */
  public static final PageButton OVERFLOW_MENU = PageButtons.create(R.drawable.ic_action_overflow);
  public static final PageButton CONTINUE = PageButtons.create(0, R.string.action_continue);
  public static final PageButton close = PageButtons.create(0, R.string.action_close);
  public static final PageButton OPEN_SETTINGS = PageButtons.create(0, R.string.action_open_settings);
  /**
   * delete, deleteButton, removeSelected and confirmDeleteButton are one instance, so a check
   * against any of their codes matches all four.
   */
  public static final PageButton delete = PageButtons.create(R.drawable.ic_action_delete, R.string.action_delete);
  public static final PageButton deleteButton = delete;
  public static final PageButton removeSelected = delete;
  public static final PageButton confirmDeleteButton = delete;
  public static final PageButton stopScan = PageButtons.create(R.drawable.ic_action_stop, R.string.action_stop_scan);
  public static final PageButton applyAction = PageButtons.create(R.drawable.ic_action_apply, R.string.action_apply);
  public static final PageButton selectAllAction = PageButtons.create(R.drawable.ic_action_select_all, R.string.action_select_all);
  public static final PageButton renewLicense = PageButtons.create(R.drawable.ic_action_renew, R.string.action_renew_license);
  public static final PageButton addUserRuleButton = PageButtons.create(R.drawable.ic_action_add, R.string.action_add_rule);
  /**
   * Same icon and label as addUserRuleButton, limited by AccessRight.ADMIN.
   */
  public static final PageButton addAdminRuleButton = PageButtons.create(R.drawable.ic_action_add, R.string.action_add_rule,
      AccessRight.ADMIN);
  /** ListPage's single-item button (9/10) edits, its multi-item button (11/12) deletes. */
  public static final PageButton editUserRuleButton = actionButton9;
  /**
   * ListPage offers the admin variants 10 and 12 while multiSelectMode is true, which both of its
   * attach methods set.
   */
  public static final PageButton editAdminRuleButton = actionButton10;
  public static final PageButton deleteUserRuleButton = actionButton11;
  public static final PageButton deleteAdminRuleButton = actionButton12;
}
