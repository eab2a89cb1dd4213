/*
 * Lists the filtering rules of one owner at a time, USER or ADMIN, and routes the add, edit and
 * delete actions. The owner field decides which rules are fetched through rulesByOwnerKey, which
 * action buttons appear and which arguments RuleEditFragment receives. setOwnerType is where the
 * owner changes, the list reloads and the default button resets. Editing passes the selected
 * rule's position in the loaded list, and RuleEditFragment resolves it against its own
 * rulesByOwnerKey fetch for the same owner.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.LinkedList;
import java.util.List;

import unnamed.BlockRule.Owner;

@AnalyticsName("AntispamRuleList")
public class RuleListFragment extends ListPage<BlockRule> implements
		ListPage.ItemListener<BlockRule> {
	private RuleListFragment2 rulesView = new RuleListFragment2();
	
	/**
	 * Starts as USER. restoreState may replace it, and attachPage may switch it to ADMIN.
	 */
	private Owner owner = Owner.USER;
	
	@Override
	public BaseContentFragment getController() {
		return this.getContentFragment();
	}
	
	@Override
	public void attachPage(PageFragment fragment) {
		super.attachPage(fragment);
		
		if (ProductConfig.getInstance().betaEnabled) {
			rulesView.showContainer();
			rulesView.showEmptyView();
		}
		
		// get the contact groups from the engine
		Command command = CommandBus.execute(FilterSettings.contactGroupsKey);
		List<AccountGroup> groups = (List<AccountGroup>) command.getValue();
		rulesView.setContactGroups(groups);
		
		// initialize the view
		setListFragment(rulesView.getAdapter());
		setListener(this);
		rulesView.setOnOffListener(this);
		
		setHelpPage(HelpPages2.rulesHelpUrl);
		setHeaderTitle(R.string.ruleListHeaderTitle);
		
		// With beta enabled and no ADMIN right, only ADMIN rules are shown. force is true so the
		// list loads even when owner did not change.
		if (ProductConfig.getInstance().betaEnabled && !hasAccessRight(AccessRight.ADMIN)) {
			// restricted access reflects the restricted rule set
			owner = Owner.ADMIN;
		}
		setOwnerType(owner, true);
	}
	
	// /////////////////////////////////
	// GUI action handlers
	
	@Override
	public void onItemClick(int senderId) {
		// The add-user-rule shortcut calls onAction directly, and super.onItemClick still runs for
		// every sender.
		if (senderId == R.id.userRulesButton) {
			setOwnerType(Owner.USER, false);
		}
		else if (senderId == R.id.adminRulesButton) {
			setOwnerType(Owner.ADMIN, false);
		}
		else if (senderId == ActionButtons.addUserRuleButton.getCode()) {
			// shortcut to default button
			onAction(senderId);
		}
		
		super.onItemClick(senderId);
	}
	
	// /////////////////////////////////
	// private helpers
	
	private void reloadRules() {
		// load the rules of the current owner into the list
		Command command = CommandBus.execute(FilterSettings.rulesByOwnerKey, owner);
		LinkedList<BlockRule> allRules = (LinkedList<BlockRule>) command.getValue();
		
		rulesView.getAdapter().setItems((Iterable) allRules);
		refreshList();
	}
	
	@Override
	public List<PageButton> getFixedActionButtons() {
		List<PageButton> result = super.getFixedActionButtons();
		return PageButtons.addAll(result, new PageButton[] {
				owner == Owner.ADMIN ? ActionButtons.addAdminRuleButton : ActionButtons.addUserRuleButton});
	}
	
	@Override
	public List<PageButton> getActionButtons(int selectedCount) {
		// With nothing selected there are no action buttons (null). One selection offers edit and
		// delete, and more than one offers only delete, each for the current owner.
		if (selectedCount == 1) {
			return PageButtons.addAll(null, (owner == Owner.ADMIN ? new PageButton[] {
					ActionButtons.editAdminRuleButton, ActionButtons.deleteAdminRuleButton
			} : new PageButton[] {
					ActionButtons.editUserRuleButton, ActionButtons.deleteUserRuleButton
			}));
		}
		else if (selectedCount > 1) {
			return PageButtons.addAll(null, new PageButton[] {owner == Owner.ADMIN ? ActionButtons.deleteAdminRuleButton
					: ActionButtons.deleteUserRuleButton});
		}
		else {
			return null;
		}
	}
	
	private void setOwnerType(Owner newOwnerType, boolean force) {
		// Without force, choosing the owner that is already shown does nothing, so no reload
		// happens.
		if (force || (newOwnerType != owner)) {
			// reset the view state
			switch (newOwnerType) {
				case USER:
					owner = Owner.USER;
					rulesView.selectOffState();
				break;
				case ADMIN:
					owner = Owner.ADMIN;
					rulesView.selectOnState();
				break;
			}
			
			// display the new list of rules
			reloadRules();
			
			// select default item
			setDefaultButton(null,
					owner == Owner.ADMIN ? ActionButtons.addAdminRuleButton : ActionButtons.addUserRuleButton);
		}
	}
	
	private boolean hasAccessRight(AccessRight accessRight) {
		return !lacksRight(accessRight);
	}
	
	/**
	 * The bottom buttons offered while no rule is selected.
	 */
	private void setDefaultButton(PageButton buttonLeft, PageButton buttonRight) {
		setButtons(buttonLeft, buttonRight);
	}
	
	// /////////////////////////////////
	// list listener
	@Override
	public void onItemSelected(BlockRule item) {
		navigateToController(RuleEditFragment.class,
				createSelectedRuleArguments());
	}
	
	@Override
	public void onAction(int action) {
		if (action == ActionButtons.addUserRuleButton.getCode() || action == ActionButtons.addAdminRuleButton.getCode()) {
			navigateToController(RuleEditFragment.class,
					RuleEditFragment.createOwnerArguments(owner));
		} else if (action == ActionButtons.deleteUserRuleButton.getCode() || action == ActionButtons.deleteAdminRuleButton.getCode()) {
			// getItemsList is used as the set of selected rules. Each one is deleted with its own
			// command, and the list is reloaded once at the end.
			LinkedList<BlockRule> rulesToDelete = rulesView.getAdapter().getItemsList();

			for (BlockRule rule : rulesToDelete) {
				CommandBus.execute(
						FilterSettings.ruleDeleteKey,
						rule
				);
			}

			reloadRules();
		} else if (action == ActionButtons.editUserRuleButton.getCode() || action == ActionButtons.editAdminRuleButton.getCode()) {
			navigateToController(RuleEditFragment.class, createSelectedRuleArguments());
		} else {
			super.onAction(action);
		}
	}
	
	private StateWriter<StateKey> createSelectedRuleArguments() {
		// find a rule that corresponds to the item selected in the list
		BlockRule selectedRule = rulesView.getAdapter().getItemsList().getFirst();
		int selectedIndex = rulesView.getAdapter().getItems().indexOf(selectedRule);
		return RuleEditFragment.createIndexArguments(selectedIndex, owner);
	}
	
	// /////////////////////////////////
	// state handlers
	@Override
	public BaseContentFragment getContentFragment() {
		return rulesView;
	}
	
	@Override
	public void saveState(StateWriter<StateKey> stateToSave) {
		super.saveState(stateToSave);
		stateToSave.putEnum(StateKey.RULE_OWNER, owner);
	}
	
	@Override
	public void restoreState(StateReader<StateKey> stateToRestore) {
		super.restoreState(stateToRestore);
		// owner is read after super.restoreState, and attachPage later applies it through
		// setOwnerType.
		owner = stateToRestore.getEnum(StateKey.RULE_OWNER, Owner.class);
	}
}
