package unnamed;

import android.annotation.TargetApi;
import android.content.Intent;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

/**
 * Page whose content is an OverlayDialogFragment. Permission and result calls are forwarded to the host given
 * to setActivity.
 */
public abstract class PageWithActivity extends BasePage {
  private ActivityHost hostActivity;
  // Stays true until a page fragment is attached; back navigation is ignored until then.
  private boolean isPageNew = true;

  @Override
  public BaseContentFragment getController() {
    return getPageController();
  }

  @Override
  public BaseController getFragment() {
    return getPageController();
  }

  @Override
  public void attachPage(PageFragment pageFrame) {
    isPageNew = false;
    super.attachPage(pageFrame);
  }

  public void setActivity(ActivityHost activity) {
    hostActivity = activity;
  }

  public abstract OverlayDialogFragment getPageController();

  public abstract void onCreateContent();

  public void setListener(OverlayDialogFragment.DismissListener onDismissListener) {
    getPageController().setOnDismissListener(onDismissListener);
  }

  public void setDismissListener(OverlayDialogFragment.DismissListener onDismissListener) {
    setListener(onDismissListener);
  }

  /**
   * Closes the dialog; its dismiss listener is told.
   */
  public void dismiss() {
    getPageController().dismiss();
  }

  public void resetController() {
    getPageController().dismiss();
    // The click listener is cleared after dismissing, so the reused controller keeps no old
    // handler.
    getPageController().setClickListener((BaseController.ClickListener) null);
  }

  @Override
  public void goBack() {
    if (!isPageNew) {
      super.goBack();
    }
  }

  public void onHidden() {
  }

  /**
   * Called when the hosting activity resumes; refreshes the dialog content.
   */
  public void onResume() {
    getPageController().onResume();
  }

  @Override
  public void saveState(StateWriter<StateKey> stateToSave) {
  }

  @Override
  public void restoreState(StateReader<StateKey> stateToRestore) {
  }

  /**
   * Runtime permission requests exist from API level 23. setActivity must come first, and
   * hostActivity is null again after cleanUp.
   */
  @TargetApi(23)
  public boolean shouldShowPermissionRationale(String permission) {
    return hostActivity.shouldShowRequestPermissionRationale(permission);
  }

  @TargetApi(23)
  public void requestPermissionsFor(String[] permissions, int requestCode) {
    hostActivity.requestPermissions(permissions, requestCode);
  }

  public void finishWithResult(int resultCode, Intent data) {
    hostActivity.onActivityResult(resultCode, data);
  }

  public void setResult(int resultCode, Intent data) {
    hostActivity.setResult(resultCode, data);
  }

  @Override
  protected void cleanUp() {
    if (getPageController().isShowing()) {
      getPageController().dismiss();
    }

    // The host is dropped after the dialog is dismissed, so forwarding calls made after cleanUp
    // throw NullPointerException.
    hostActivity = null;
    super.cleanUp();
  }
}
