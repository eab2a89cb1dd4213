package unnamed;

/**
 * Footer and dialog buttons. All are label-only except toolbarButton26, which has only an icon.
 * toolbarButton4, 16, 17 and 27 reuse action-button labels.
 */
public class ToolbarButtons {
  /**
   * Confirm button in ItemListPage's submit dialog. FileRemovalPage uses it to dismiss its dialog.
   */
  public static final PageButton toolbarButton1 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton1Label);
  public static final PageButton toolbarButton2 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton2Label);
  public static final PageButton toolbarButton3 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton3Label);
  public static final PageButton toolbarButton4 =
      PageButtons.create(0, AppResources2.StringIds.actionButton7Label);
  /**
   * PageBaseController retries activation when this code is clicked.
   */
  public static final PageButton toolbarButton5 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton5Label);
  public static final PageButton toolbarButton6 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton6Label);
  public static final PageButton toolbarButton7 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton7Label);
  public static final PageButton toolbarButton8 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton8Label);
  public static final PageButton toolbarButton9 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton9Label);
  public static final PageButton toolbarButton10 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton10Label);
  public static final PageButton toolbarButton11 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton11Label);
  public static final PageButton toolbarButton12 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton12Label);
  public static final PageButton toolbarButton13 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton13Label);
  public static final PageButton toolbarButton14 =
       PageButtons.create(0, AppResources2.StringIds.toolbarButton14Label);
  public static final PageButton toolbarButton15 =
       PageButtons.create(0, AppResources2.StringIds.toolbarButton15Label);
  /**
   * ItemListPage's submit footer button.
   */
  public static final PageButton toolbarButton16 =
      PageButtons.create(0, AppResources2.StringIds.actionButton3Label);
  public static final PageButton toolbarButton17 =
        PageButtons.create(0, AppResources2.StringIds.actionButton11Label);
  public static final PageButton toolbarButton18 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton18Label);
  public static final PageButton toolbarButton19 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton19Label);
  public static final PageButton toolbarButton20 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton20Label);
  public static final PageButton toolbarButton21 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton21Label);
  public static final PageButton toolbarButton22 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton22Label);
  public static final PageButton toolbarButton23 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton23Label);
  public static final PageButton toolbarButton24 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton24Label);
  public static final PageButton toolbarButton25 =
      PageButtons.create(0, AppResources2.StringIds.toolbarButton25Label);
  /**
   * The only icon-only toolbar button.
   */
  public static final PageButton toolbarButton26 =
      PageButtons.create(AppResources2.IconIds.toolbarButton26Icon);
  public static final PageButton toolbarButton27 =
        PageButtons.create(0, AppResources2.StringIds.actionButton20Label);
  public static final PageButton toolbarButton28 =
        PageButtons.create(0, AppResources2.StringIds.toolbarButton28Label);
}
