/*
 * Shows a file operation error dialog whose text is chosen by a FileActionError and the affected
 * file name. Callers build the starting state with createStateParams. restoreState reads both
 * values back before onCreateContent runs the switch that picks the message, and saveState writes
 * them again so the dialog survives recreation. getController, getFragment and getPageController
 * all return the one FileNameFragment, and tapping toolbarButton1 dismisses it through
 * resetController.
 */
package unnamed;

import com.quanorix.ems.R;

public class FileRemovalPage extends BaseStatefulPage {
  private FileActionError fileType;
  private String fileName;
  private FileNameFragment controller = new FileNameFragment();

  @Override
  public BaseContentFragment getController() {
    return getFragment2();
  }

  @Override
  public BaseController getFragment() {
    return getFragment2();
  }

  @Override
  public OverlayDialogFragment getPageController() {
    return getFragment2();
  }

  /**
   * fileType must already be restored, because switching on a null enum throws
   * NullPointerException. Every listed case sets the same title and only the message differs, with
   * fileName formatted into it. A constant not listed leaves title and text unset but still hides
   * progress and shows the button.
   */
  @Override
  public void onCreateContent() {
    super.onCreateContent();
    // The fragment is attached to this page and kept hidden while its text is filled in.
    controller.attachTo(this);
    controller.setVisible(false);
    switch (fileType) {
    case APPLICATION_CANT_BE_REMOVED:
      setTitle(R.string.fileErrorTitle);
      controller.setFormattedText(R.string.applicationCantBeRemovedMessage, fileName);
      break;
    case REMOVAL_FAILED_NOT_ENOUGH_PERMISSIONS:
      setTitle(R.string.fileErrorTitle);
      controller.setFormattedText(R.string.removalFailedNotEnoughPermissionsMessage, fileName);
      break;
    case REMOVAL_FAILED_FILE_ON_EXTERNAL_STORAGE_KIT_KAT:
      setTitle(R.string.fileErrorTitle);
      controller.setFormattedText(R.string.removalFailedExternalStorageMessage, fileName);
      break;
    case QUARANTINE_FILE_FAILED_FILE_ON_EXTERNAL_STORAGE_KIT_KAT:
      setTitle(R.string.fileErrorTitle);
      controller.setFormattedText(R.string.quarantineFileFailedExternalStorageMessage, fileName);
      break;
    case QUARANTINE_FILE_FAILED_FULL_QUARANTINE:
      setTitle(R.string.fileErrorTitle);
      controller.setFormattedText(R.string.quarantineFileFailedFullQuarantineMessage, fileName);
      break;
    case QUARANTINE_FILE_FAILED_UNKNOWN_REASON:
      setTitle(R.string.fileErrorTitle);
      controller.setFormattedText(R.string.quarantineFileFailedUnknownMessage, fileName);
      break;
    case QUARANTINE_BACKUP_APPLICATION_FAILED_FULL_QUARANTINE:
      setTitle(R.string.fileErrorTitle);
      controller.setFormattedText(R.string.quarantineBackupFailedFullQuarantineMessage, fileName);
      break;
    case QUARANTINE_BACKUP_APPLICATION_FAILED_UNKNOWN_REASON:
      setTitle(R.string.fileErrorTitle);
      controller.setFormattedText(R.string.quarantineBackupFailedUnknownMessage, fileName);
      break;
    case RESTORATION_FAILED_FILE_ON_EXTERNAL_STORAGE_KIT_KAT:
      setTitle(R.string.fileErrorTitle);
      controller.setFormattedText(R.string.restorationFailedExternalStorageMessage, fileName);
      break;
    case RESTORATION_FAILED_FILE_WITH_SAME_NAME_ALREADY_EXISTS:
      setTitle(R.string.fileErrorTitle);
      controller.setFormattedText(R.string.restorationFailedFileExistsMessage, fileName);
      break;
    case RESTORATION_FAILED_NOT_ENOUGH_MEMORY:
      setTitle(R.string.fileErrorTitle);
      controller.setFormattedText(R.string.restorationFailedNotEnoughMemoryMessage, fileName);
      break;
    case RESTORATION_FAILED_EXTERNAL_MEMORY_NOT_MOUNTED:
      setTitle(R.string.fileErrorTitle);
      controller.setFormattedText(R.string.restorationFailedMemoryNotMountedMessage, fileName);
      break;
    case RESTORATION_FAILED_UNKNOWN_REASON:
      setTitle(R.string.fileErrorTitle);
      controller.setFormattedText(R.string.restorationFailedUnknownMessage, fileName);
      break;
    }
    hideProgress();
    // Shows a single button, toolbarButton1, with the first slot left null.
    setButtons(null, ToolbarButtons.toolbarButton1);
  }

  @Override
  public CardScreen getFragment2() {
    return controller;
  }

  @Override
  public void onItemClick(int senderId) {
    // toolbarButton1 is the same object as ToolbarButtons.confirmButton, so either name's code
    // closes the dialog; any other sender goes to the base page.
    if (senderId == ToolbarButtons.toolbarButton1.getCode()) {
      resetController();
    } else {
      super.onItemClick(senderId);
    }
  }

  @Override
  public void restoreState(StateReader<StateKey> stateToRestore) {
    fileType = stateToRestore.getEnum(StateKey.FILE_MANIPULATION_PROBLEM,
        FileActionError.class);
    fileName = stateToRestore.getString(StateKey.FILE_NAME);
    super.restoreState(stateToRestore);
  }

  @Override
  public void saveState(StateWriter<StateKey> stateToSave) {
    stateToSave.putEnum(StateKey.FILE_MANIPULATION_PROBLEM, fileType);
    stateToSave.putString(StateKey.FILE_NAME, fileName);
    super.saveState(stateToSave);
  }

  /**
   * Builds a StateWriter holding the two keys restoreState expects, for example
   * FILE_MANIPULATION_PROBLEM set to RESTORATION_FAILED_NOT_ENOUGH_MEMORY and FILE_NAME set to the
   * file's name.
   */
  public static StateWriter<StateKey> createStateParams(
      FileActionError fileType, String fileName) {
    StateWriter params = new StateWriter<>();
    params.putEnum(StateKey.FILE_MANIPULATION_PROBLEM, fileType);
    params.putString(StateKey.FILE_NAME, fileName);
    return params;
  }
}
