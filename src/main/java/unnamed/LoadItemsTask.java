/*
 * Fills the incoming BrowserList2 with the browsers from the AppIcons component and stores it with
 * setInput, so the runner sends it as the success result.
 */
package unnamed;

import java.util.List;

public class LoadItemsTask extends WorkerTask implements ManagedTask {

  @Override
  public void setData(Object params) {

    BrowserList2 operation = (BrowserList2) params;

    operation.setBrowsers(loadItems());

    setInput(operation);
  }

  private List<BrowserInfo> loadItems() {
    return Components.getComponent(AppIcons.class).getBrowsers();
  }
}
