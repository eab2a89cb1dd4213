/*
 * Hosts one swappable ContentController inside a ContentHost and forwards toolbar actions, item
 * clicks and refreshes to it when it is a BasePage. setContentController destroys the previous
 * content, shows the new one in the host, then binds it to the owner page's fragment. Call
 * setOwnerPage before setContentController, and for BasePage content also setInnerNavigation,
 * since binding reads both.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

public class ContentPage extends ListenableController implements ToolbarScreen.ActionListener {
  private BasePage.PageNavigation innerNavigation;
  private BasePage ownerPage;
  private ContentController contentController;
  private ContentHost navigationStack = new ContentHost();

  @Override
  public BaseController getFragment() {
    return getStack();
  }

  public ContentHost getStack() {
    return navigationStack;
  }

  public void setOwnerPage(BasePage ownerPage) {
    this.ownerPage = ownerPage;
  }

  public void setInnerNavigation(BasePage.PageNavigation innerNavigation) {
    this.innerNavigation = innerNavigation;
  }

  public <T extends ContentController> void setContentController(T contentController) {
    unbindContent();

    this.contentController = contentController;
    navigationStack.showContent(this.contentController);

    bindContent();
  }

  /**
   * BasePage content gets its navigation and page attachment first; attach then runs for every
   * kind of content.
   */
  private void bindContent() {
    if (contentController instanceof BasePage) {
      ((BasePage) contentController).setPageNavigation(innerNavigation);
      ((BasePage) contentController).attachPage(ownerPage.getPageFragment());
    }

    contentController.attach(ownerPage.getPageFragment(), this);
  }

  /**
   * Destroys the current content. setContentController replaces the field right after, and cleanUp
   * calls this again on teardown.
   */
  private void unbindContent() {
    if (contentController != null) {
      contentController.destroy();
    }
  }

  @Override
  public void onAction(int action) {
    // Only BasePage content can receive actions and clicks; other content ignores them.
    if (contentController instanceof BasePage) {
      ((BasePage) contentController).onAction(action);
    }
  }

  @Override
  public void onItemClick(int senderId) {
    if (contentController instanceof BasePage) {
      ((BasePage) contentController).onItemClick(senderId);
    }
  }

  @Override
  protected void cleanUp() {
    unbindContent();
    super.cleanUp();
  }

  /**
   * Asks BasePage content to check its automatic refresh; other content is left alone.
   */
  public void refresh() {
    if (contentController instanceof BasePage) {
      ((BasePage) contentController).checkAutoRefresh();
    }
  }

  public interface ContentController {
    BaseContentFragment getController();

    void attach(PageFragment pageFragment, ContentPage contentPage);

    void destroy();
  }
}
