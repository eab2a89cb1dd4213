/*
 * Support request form page that prefills contact data from the user profile and, on submit, sends
 * a SupportRequest through CommandBus. If sending fails, a dialog offers to store the request
 * instead. A successful send, or storing the request, leaves the page with goBack. Subclasses
 * supply the case types through getCaseTypes.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;

import java.util.List;

public abstract class ItemListPage extends BasePage {
  private ReportIssuePage listController = new ReportIssuePage();

  @Override
  public BaseController getFragment() {
    return getController();
  }

  @Override
  public void attachPage(PageFragment pageFragment) {
    super.attachPage(pageFragment);

    // fillUserInfo runs before updateSubmitState, so the prefilled fields count when the submit
    // state is computed.
    setFooterButtons(null, ToolbarButtons.toolbarButton16);
    listController.attachTo(this);
    listController.setValidationListener(new BasePage.ValidityCallback());
    setHeaderTitle(R.string.reportIssueTitle);
    fillUserInfo();
    listController.updateSubmitState();
  }

  @Override
  public void onItemClick(final int senderId) {
    // Only the submit button is handled; other sender ids are not passed to the base page.
    if (senderId == ToolbarButtons.toolbarButton16.getCode()) {
      final SupportRequest entity = new SupportRequest();
      listController.collectFields(entity);

      if (CommandBus.send(EventTypes.SEND_SUPPORT_REQUEST, entity).getResult()) {
        goBack();
      } else {
        listController.showSubmitDialog(new BaseController.ClickListener() {
          @Override
          public void onItemClick(int senderId) {
            // Only the confirm button stores the request; another button or closing the dialog
            // keeps the page open with the form intact.
            if (senderId == ToolbarButtons.toolbarButton1.getCode()) {
              CommandBus.send(EventTypes.STORE_SUPPORT_REQUEST, entity);
              ItemListPage.this.goBack();
            }
          }


          @Override
          public void onClosed() {
          }
        });

      }

    }
  }

  @Override
  public BaseContentFragment getController() {
    return listController;
  }

  /**
   * A null profile leaves every field empty. A non-blank username also hides the contact fields,
   * and each other non-blank value is copied on its own.
   */
  private void fillUserInfo() {
    UserProfile2 userInfo = CommandBus.query(EventTypes.GET_USER_INFO)
        .getResult();
    SupportRequest entity = new SupportRequest();

    if (userInfo != null) {
      if (!StringUtils.isBlank(userInfo.getUsername())) {
        entity.setUsername(userInfo.getUsername());
        listController.hideContactFields();
      }

      if (!StringUtils.isBlank(userInfo.getFirstName())) {
        entity.setFirstName(userInfo.getFirstName());
      }

      if (!StringUtils.isBlank(userInfo.getSurname())) {
        entity.setLastName(userInfo.getSurname());
      }

      if (!StringUtils.isBlank(userInfo.getEmail())) {
        entity.setMail(userInfo.getEmail());
      }
    }

    listController.populateFields(entity);
    listController.getIssueTypeList().setEnabledState(false);
    listController.setCaseTypes(getCaseTypes());
  }

  public abstract List<CaseType> getCaseTypes();
}
