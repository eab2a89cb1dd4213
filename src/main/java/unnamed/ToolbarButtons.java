/*
 * Holds shared PageButton constants for page footers and dialogs, almost all label-only with an
 * icon of 0, plus alias names bound to the same instances. Pages match a click by comparing the
 * sender id with getCode() of these constants, so an alias matches exactly when the button it
 * names does. Some labels are borrowed from ActionButtons string resources, but each such button
 * comes from its own create call here.
 */
package unnamed;

import com.quanorix.ems.R;

public class ToolbarButtons {
  public static final PageButton toolbarButton1 =
      PageButtons.create(0, R.string.toolbarButton1Label);
  public static final PageButton toolbarButton2 =
      PageButtons.create(0, R.string.toolbarButton2Label);
  public static final PageButton toolbarButton3 =
      PageButtons.create(0, R.string.toolbarButton3Label);
  /**
   * toolbarButton4 reuses actionButton7's label string; toolbarButton16, 17 and 27 likewise reuse
   * the labels of actionButton3, 11 and 20.
   */
  public static final PageButton toolbarButton4 =
      PageButtons.create(0, R.string.actionButton7Label);
  /**
   * PageBaseController treats this button's code as a request to retry activation.
   */
  public static final PageButton toolbarButton5 =
      PageButtons.create(0, R.string.toolbarButton5Label);
  public static final PageButton toolbarButton6 =
      PageButtons.create(0, R.string.toolbarButton6Label);
  public static final PageButton toolbarButton7 =
      PageButtons.create(0, R.string.toolbarButton7Label);
  public static final PageButton toolbarButton8 =
      PageButtons.create(0, R.string.toolbarButton8Label);
  public static final PageButton toolbarButton9 =
      PageButtons.create(0, R.string.toolbarButton9Label);
  public static final PageButton toolbarButton10 =
      PageButtons.create(0, R.string.toolbarButton10Label);
  public static final PageButton toolbarButton11 =
      PageButtons.create(0, R.string.toolbarButton11Label);
  public static final PageButton toolbarButton12 =
      PageButtons.create(0, R.string.toolbarButton12Label);
  public static final PageButton toolbarButton13 =
      PageButtons.create(0, R.string.toolbarButton13Label);
  public static final PageButton toolbarButton14 =
       PageButtons.create(0, R.string.toolbarButton14Label);
  public static final PageButton toolbarButton15 =
       PageButtons.create(0, R.string.toolbarButton15Label);
  /**
   * ItemListPage shows this as its footer button and submits the support request when its code
   * arrives; SUBMIT below names the same object.
   */
  public static final PageButton toolbarButton16 =
      PageButtons.create(0, R.string.actionButton3Label);
  public static final PageButton toolbarButton17 =
        PageButtons.create(0, R.string.actionButton11Label);
  public static final PageButton toolbarButton18 =
      PageButtons.create(0, R.string.toolbarButton18Label);
  public static final PageButton toolbarButton19 =
      PageButtons.create(0, R.string.toolbarButton19Label);
  public static final PageButton toolbarButton20 =
      PageButtons.create(0, R.string.toolbarButton20Label);
  public static final PageButton toolbarButton21 =
      PageButtons.create(0, R.string.toolbarButton21Label);
  public static final PageButton toolbarButton22 =
      PageButtons.create(0, R.string.toolbarButton22Label);
  public static final PageButton toolbarButton23 =
      PageButtons.create(0, R.string.toolbarButton23Label);
  public static final PageButton toolbarButton24 =
      PageButtons.create(0, R.string.toolbarButton24Label);
  public static final PageButton toolbarButton25 =
      PageButtons.create(0, R.string.toolbarButton25Label);
  /**
   * The only icon-only button in this class, built with the one-argument create form.
   */
  public static final PageButton toolbarButton26 =
      PageButtons.create(R.drawable.toolbarButton26Icon);
  public static final PageButton toolbarButton27 =
        PageButtons.create(0, R.string.actionButton20Label);
  public static final PageButton toolbarButton28 =
        PageButtons.create(0, R.string.toolbarButton28Label);

  /**
   * Names used by the pages: the submit dialog's confirm button, the wizard's next button and
   * the submit footer button are the ones above.
   */
  public static final PageButton confirmButton = toolbarButton1;
  /**
   * defaultButtons is toolbarButton1 itself, the code FileRemovalPage closes on and ItemListPage's
   * failed-submit dialog stores the request on.
   */
  public static final PageButton defaultButtons = toolbarButton1;
  public static final PageButton nextButton = toolbarButton8;
  public static final PageButton SUBMIT = toolbarButton16;
  public static final PageButton cancelButton = PageButtons.create(0, R.string.button_cancel);
  /**
   * Separate from ActionButtons.close, though it uses the same label string.
   */
  public static final PageButton closeButton = PageButtons.create(0, R.string.action_close);
  public static final PageButton enableButton = PageButtons.create(0, R.string.button_enable);
  public static final PageButton applyButton = PageButtons.create(0, R.string.action_apply);
  public static final PageButton applyAllButton = PageButtons.create(0, R.string.button_apply_all);
  /**
   * Label-only, unlike ActionButtons.delete, which also carries an icon.
   */
  public static final PageButton delete = PageButtons.create(0, R.string.action_delete);
  public static final PageButton unlockButton = PageButtons.create(0, R.string.button_unlock);
  public static final PageButton FINISH = PageButtons.create(0, R.string.button_finish);
  public static final PageButton appSettings = PageButtons.create(0, R.string.button_app_settings);
  public static final PageButton done = PageButtons.create(0, R.string.button_done);
  public static final PageButton postponeButton = PageButtons.create(0, R.string.button_later);
  public static final PageButton saveButton = PageButtons.create(0, R.string.button_save);
  public static final PageButton acceptButton = PageButtons.create(0, R.string.button_accept);
  public static final PageButton declineButton = PageButtons.create(0, R.string.button_decline);
}
