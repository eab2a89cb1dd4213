package unnamed;

/**
 * Dialog page describing a failed removal, quarantine or restore. fileType and fileName come from
 * state written by createStateParams.
 */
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
  public DialogView getPageController() {
    return getFragment2();
  }

  @Override
  public void onCreateContent() {
    super.onCreateContent();
    controller.attachTo(this);
    controller.setVisible(false);
    // A null fileType throws NullPointerException in this switch. Every case uses the same title
    // and puts fileName into its message. A value without a case leaves the text unset.
    switch (fileType) {
    case APPLICATION_CANT_BE_REMOVED:
      setTitle(AppResources2.StringIds.fileErrorTitle);
      controller.setFormattedText(AppResources2.StringIds.applicationCantBeRemovedMessage, fileName);
      break;
    case REMOVAL_FAILED_NOT_ENOUGH_PERMISSIONS:
      setTitle(AppResources2.StringIds.fileErrorTitle);
      controller.setFormattedText(AppResources2.StringIds.removalFailedNotEnoughPermissionsMessage, fileName);
      break;
    case REMOVAL_FAILED_FILE_ON_EXTERNAL_STORAGE_KIT_KAT:
      setTitle(AppResources2.StringIds.fileErrorTitle);
      controller.setFormattedText(AppResources2.StringIds.removalFailedExternalStorageMessage, fileName);
      break;
    case QUARANTINE_FILE_FAILED_FILE_ON_EXTERNAL_STORAGE_KIT_KAT:
      setTitle(AppResources2.StringIds.fileErrorTitle);
      controller.setFormattedText(AppResources2.StringIds.quarantineFileFailedExternalStorageMessage, fileName);
      break;
    case QUARANTINE_FILE_FAILED_FULL_QUARANTINE:
      setTitle(AppResources2.StringIds.fileErrorTitle);
      controller.setFormattedText(AppResources2.StringIds.quarantineFileFailedFullQuarantineMessage, fileName);
      break;
    case QUARANTINE_FILE_FAILED_UNKNOWN_REASON:
      setTitle(AppResources2.StringIds.fileErrorTitle);
      controller.setFormattedText(AppResources2.StringIds.quarantineFileFailedUnknownMessage, fileName);
      break;
    case QUARANTINE_BACKUP_APPLICATION_FAILED_FULL_QUARANTINE:
      setTitle(AppResources2.StringIds.fileErrorTitle);
      controller.setFormattedText(AppResources2.StringIds.quarantineBackupFailedFullQuarantineMessage, fileName);
      break;
    case QUARANTINE_BACKUP_APPLICATION_FAILED_UNKNOWN_REASON:
      setTitle(AppResources2.StringIds.fileErrorTitle);
      controller.setFormattedText(AppResources2.StringIds.quarantineBackupFailedUnknownMessage, fileName);
      break;
    case RESTORATION_FAILED_FILE_ON_EXTERNAL_STORAGE_KIT_KAT:
      setTitle(AppResources2.StringIds.fileErrorTitle);
      controller.setFormattedText(AppResources2.StringIds.restorationFailedExternalStorageMessage, fileName);
      break;
    case RESTORATION_FAILED_FILE_WITH_SAME_NAME_ALREADY_EXISTS:
      setTitle(AppResources2.StringIds.fileErrorTitle);
      controller.setFormattedText(AppResources2.StringIds.restorationFailedFileExistsMessage, fileName);
      break;
    case RESTORATION_FAILED_NOT_ENOUGH_MEMORY:
      setTitle(AppResources2.StringIds.fileErrorTitle);
      controller.setFormattedText(AppResources2.StringIds.restorationFailedNotEnoughMemoryMessage, fileName);
      break;
    case RESTORATION_FAILED_EXTERNAL_MEMORY_NOT_MOUNTED:
      setTitle(AppResources2.StringIds.fileErrorTitle);
      controller.setFormattedText(AppResources2.StringIds.restorationFailedMemoryNotMountedMessage, fileName);
      break;
    case RESTORATION_FAILED_UNKNOWN_REASON:
      setTitle(AppResources2.StringIds.fileErrorTitle);
      controller.setFormattedText(AppResources2.StringIds.restorationFailedUnknownMessage, fileName);
      break;
    }
    // Whatever the fileType, progress is hidden and toolbarButton1 is the only button.
    hideProgress();
    setButtons(null, ToolbarButtons.toolbarButton1);
  }

  @Override
  public CardScreen getFragment2() {
    return controller;
  }

  @Override
  public void onItemClick(int senderId) {
    if (senderId == ToolbarButtons.toolbarButton1.getCode()) {
      // toolbarButton1 dismisses the dialog and clears its click listener.
      resetController();
    } else {
      super.onItemClick(senderId);
    }
  }

  @Override
  public void restoreState(StateReader<StateKey> stateToRestore) {
    // Uses the same keys that saveState and createStateParams write.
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

  public static StateWriter<StateKey> createStateParams(
      FileActionError fileType, String fileName) {
    // Writes the same keys as saveState, so a page opened with these params restores its fileType
    // and fileName.
    StateWriter params = new StateWriter<>();
    params.putEnum(StateKey.FILE_MANIPULATION_PROBLEM, fileType);
    params.putString(StateKey.FILE_NAME, fileName);
    return params;
  }
}
