/*
 * Lists the stored trusted SIMs from AntispamSettings2.ruleNumbers and opens TrustedSimPage to add
 * or edit one. The add button opens that page without arguments, so it starts a new SIM. Selecting
 * a row opens it with the index built by getSelectedSimArgs. Other clicks go to handleSender,
 * events are never consumed and any wizard controller is ignored.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class TrustedSimListPage extends ListPage<TrustedSim> implements ListPage.ItemListener<TrustedSim>, WizardPage {

  private final TrustedSimListContent listPage = new TrustedSimListContent();

  @Override
  public BaseContentFragment getController() {
    return getContent();
  }

  @Override
  public void attachPage(PageFragment pageFragment) {
    super.attachPage(pageFragment);

    setHeaderTitle(R.string.sim_guard_menu_trusted_sim_cards);
    setHelpTopic(HelpTopics.TRUSTED_SIM_CARDS);

    setListFragment(listPage.getSimList());
    setSelectionEnabled(false);

    setListener(this);
    listPage.setClickListener(this);

    loadSims();
  }

  private void loadSims() {
    listPage.getSimList().setItems((Iterable) CommandBus.run(AntispamSettings2.ruleNumbers).getResult());
  }

  @Override
  public BaseContentFragment getContent() {
    return listPage;
  }

  @Override
  public void onItemSelected(TrustedSim item) {
    showPage(TrustedSimPage.class, getSelectedSimArgs());
  }

  @Override
  public void onItemClick(int sender) {
    if (sender == R.id.add_trusted_sim) {
      showPage(TrustedSimPage.class);

    } else {
      super.handleSender(Integer.valueOf(sender));
    }
  }

  private StateWriter<StateKey> getSelectedSimArgs() {
    TrustedSim sim = listPage.getSimList().getItemsList().getFirst();
    return TrustedSimPage.createArgs(listPage.getSimList().getAllItems().indexOf(sim));
  }

  @Override
  public boolean handleEvent(EventInfo event) {
    return false;
  }

  @Override
  public void setWizardController(WizardController controller) {
  }
}
