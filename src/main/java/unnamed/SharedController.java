/*
 * Support page that shows a SupportLinksPage titled with the support string and opens a fixed link
 * when its link button is clicked.
 */
package unnamed;

import com.quanorix.ems.R;
import android.net.Uri;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

public class SharedController extends BasePage {
  /**
   * Built in the field initializer through the overridable createContentPage, so an override runs
   * before subclass fields are set.
   */
  private final SupportLinksPage controller = createContentPage();

  @Override
  public BaseContentFragment getController() {
    return getSharedController();
  }

  @Override
  public BaseController getFragment() {
    return getSharedController();
  }

  protected SupportLinksPage createContentPage() {
    return new SupportLinksPage();
  }

  @Override
  public void attachPage(PageFragment pageFrame) {
    super.attachPage(pageFrame);
    setHeaderTitle(R.string.supportTitle);
    controller.setMenuListener(this);
  }

  public SupportLinksPage getSharedController() {
    return controller;
  }

  @Override
  public void onItemClick(int senderId) {
    // Other sender ids are ignored and do not reach the base page.
    if (senderId == R.id.linkButton) {
      IntentHelper.openUri(Uri.parse(ResourceText
          .getString(R.string.linkUrl)));
    }
  }
}
