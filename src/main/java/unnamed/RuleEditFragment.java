/*
 * Edits a single filtering rule. Restored state supplies the list index, the owner and an optional
 * person prefill. attachPage fetches the owner's rules and the contact groups through CommandBus,
 * then loads either the indexed BlockRule or new defaults (index -1) into AntispamRuleFragment as
 * a GuiRule. On save, the edited GuiRule is copied back into a BlockRule and sent as an add or an
 * update. The index is a position in the list that rulesByOwnerKey returns for the same owner, so
 * callers have to compute it against that list.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.LinkedList;
import java.util.List;

import unnamed.BlockRule.Owner;

/**
 * This page enables to create or modify single filtering rule.
 *
 * External parameters are:
 * <ul>
 * <li>index of the modified item (-1 if the new rule is being created)
 * </ul>
 */
@AnalyticsName("AntispamRuleEdit")
public class RuleEditFragment extends AccessRestrictedPage {
	/**
	 * The same view instance is returned by getFragment, getController and getFragment3.
	 */
	private AntispamRuleFragment ruleEditorView = new AntispamRuleFragment();

	private Owner owner;

	private LinkedList<BlockRule> rules;

	/**
	 * A value of -1 marks a new rule; any other value is read as a position in rules.
	 */
	private int ruleIndex;

	/**
	 * Prefill for a new rule, supplied through createPersonArguments; it stays null when not
	 * given.
	 */
	private String personName;

	private String personPhone;

	@Override
	public BaseContentFragment getFragment() {
		return getRuleEditorView();
	}

	@Override
	public BaseContentFragment getController() {
		return getRuleEditorView();
	}

	@Override
	public OverlayScreen getFragment3() {
		return getRuleEditorView();
	}

	@Override
	public void attachPage(final PageFragment pageFragment) {
		// owner and ruleIndex must already be restored at this point, because the header title,
		// the access right and the rules query all read owner. The rules also have to be fetched
		// before loadRuleIntoPage runs, since an existing rule is read with rules.get(ruleIndex).
		super.attachPage(pageFragment);

		// initialize the view
		showReadOnlyButtons();
		setHelpPage(HelpPages2.addRuleHelpUrl);
		ruleEditorView.setAccessListener(this);
		ruleEditorView.setDetailsListener(this);
		ruleEditorView.setRuleTypeListener(ruleTypeListener);

		// obtain the contact groups from the filtering engine
		loadContactGroups();

		ruleEditorView.setValidityCallback(new BasePage.ValidityCallback());

		// obtain the filtering rules for the given owner from
		// the filtering engine
		rules = (LinkedList<BlockRule>) CommandBus.execute(FilterSettings.rulesByOwnerKey, owner).getValue();

		// load the rule into GUI
		loadRuleIntoPage();

		// The overlay lookup and caller-filter reset run only when the SDK version is 19 or higher.
		if (Clock.getSdkVersion() >= 19) {
			ruleEditorView.findOverlayView();
			if (owner == BlockRule.Owner.USER) {
				ruleEditorView.resetCallerFilters();
			}
		}
	}

	/**
	 * Choosing GROUP, ALL_KNOWN or ALL_UNKNOWN asks for the contacts permission; any other type
	 * asks for nothing.
	 */
	private SelectableListFragment.SelectionListener<RuleType> ruleTypeListener = new SelectableListFragment.SelectionListener<RuleType>() {
		@Override
		public void onSelected(int id, RuleType selectedItem) {
			requestPermissionsFor(selectedItem);
		}
	};

	@Handler(declaredIn = BlockSettings.class, key = "${914}")
	private void loadContactGroups() {
		// data
		List<AccountGroup> groups = (List<AccountGroup>) CommandBus.execute(FilterSettings.contactGroupsKey).getValue();

		// load the data to the view
		ruleEditorView.setContactGroups(groups);
	}

	public AntispamRuleFragment getRuleEditorView() {
		return ruleEditorView;
	}

	@Override
	protected int consumeRestoreFlag() {
		return R.string.ruleEditTitle;
	}

	@Override
	protected PageButton getButton() {
		return ToolbarButtons.saveButton;
	}

	@Override
	protected AccessRight getAccessRight() {
		// Rules owned by ADMIN require the ADMIN right; USER, and a null owner, require only
		// EVERYONE.
		return owner == Owner.ADMIN ? AccessRight.ADMIN : AccessRight.EVERYONE;
	}

	// /////////////////////////////////
	// GUI action handlers

	@Override
	public void onItemClick(int senderId) {
		super.onItemClick(senderId);
		// Each branch runs after super.onItemClick. The time range branch does not change the rule
		// right away; it only installs the listener that passes the picker's values to
		// setTimeRange.
		if (senderId == ToolbarButtons.saveButton.getCode()) {
			saveRule();
		} else if (senderId == R.id.contactGroupButton) {
			// show the contact group picker
			ruleEditorView.showContactGroupPicker(new SelectableListFragment.SelectionListener<AccountGroup>() {
				@Override
				public void onSelected(int id, AccountGroup selectedGroup) {
					ruleEditorView.setContactGroup(selectedGroup);
				}
			});
		} else if (senderId == R.id.timeRangeButton) {
			ruleEditorView.setTimeChangedListener(new TimeRangeMenuItem.OnTimeChangedListener() {
				@Override
				public void onTimeChanged(final TimeRangeMenuItem sender) {
					ruleEditorView.setTimeRange(sender.updateTitle(), sender.getEndHour());
				}
			});
		} else if (senderId == R.id.contactsPermissionButton) {
			// onPermissionResult looks for the client operation set here before it reports a
			// granted permission.
			PermissionRequest permissionRequestData = new PermissionRequest(AntispamPermissions.antispamGroup,
					AntispamPermissions.getContactsPermissions());
			// 10 identifies the contacts permission request in the response handler
			permissionRequestData.setClientOperation(10);
			CommandBus.execute(PermissionCommands.permissionCommand, new PermissionRequestEvent(this.getPageFragment(),
					permissionRequestData));
		}
	}

	@Handler(declaredIn = AccessCommands.class, key = "${586}")
	public void onPermissionResult(PermissionResponse result) {
		// Only operation 10 is handled. A failed result, or any other operation, is ignored.
		switch (result.getClientOperation()) {
		case 10:
			if(result.isSucceeded()) {
				CommandBus.execute(FilterSettings.permissionGrantedKey);
			}
		}
	}

	private void requestPermissionsFor(RuleType ruleType) {
		if (ruleType == RuleType.GROUP || ruleType == RuleType.ALL_KNOWN || ruleType == RuleType.ALL_UNKNOWN) {
			CommandBus.execute(
							PermissionCommands.permissionCommand,
							new PermissionRequestEvent(this.getPageFragment(), new PermissionRequest(AntispamPermissions.antispamGroup,
									AntispamPermissions.getContactsPermissions())));
		}
	}

	@Handler(declaredIn = BlockSettings.class, key = "${334}")
	public void onContactPicked(Contact contact) {
		// copy the phone numbers
		LinkedList<String> phoneNumbers = new LinkedList<String>();
		// Every number of the picked contact is copied, so a rule made from a contact covers all
		// of that contact's numbers.
		for (PhoneNumber number : contact.getNumbers()) {
			phoneNumbers.add(number.getNumber());
		}

		// set the person into GUI
		ruleEditorView.setPerson(contact.getName(), phoneNumbers);
	}

	// /////////////////////////////////
	// other GUI handlers

	private void showReadOnlyButtons() {
		// Without the beta flag the title is always the generic one. With it, the title depends on
		// owner, and a null owner leaves the title unset.
		if (!ProductConfig.getInstance().betaEnabled) {
			setHeaderTitle(R.string.ruleEditHeaderTitle);
		} else {
			if (owner == Owner.USER) {
				setHeaderTitle(R.string.userRuleHeaderTitle);
			} else if (owner == Owner.ADMIN) {
				setHeaderTitle(R.string.adminRuleHeaderTitle);
			}
		}
	}

	// /////////////////////////////////
	// private helpers

	private void saveRule() {
		// obtain the filtering rule from GUI
		GuiRule guiRule = ruleEditorView.getRule();

		// save the rule to the filtering engine
		saveGuiRule(guiRule);

		// exit the editor
		goBack();
	}

	/**
	 * A new rule starts from a fresh BlockRule with a generated UUID and is added and reported to
	 * analytics. An existing rule edits a copy of the stored rule and sends it as an update, so
	 * the instance in rules is not modified here.
	 */
	private void saveGuiRule(GuiRule validGuiRule) {
		if (isNewRule()) {
			BlockRule rule = new BlockRule();
			rule.generateUuid();
			copyGuiRuleToRule(validGuiRule, rule);

			CommandBus.execute(FilterSettings.ruleAddKey, rule);

			// report to analytics
			trackAddRule(rule.getRuleType());
		}
		else {
			BlockRule rule = getCurrentRule().copy();
			copyGuiRuleToRule(validGuiRule, rule);

			CommandBus.execute(FilterSettings.ruleUpdateKey, rule);
		}
	}

	/**
	 * The case values match RuleType.getValue; for example, GROUP has value 5 and is reported as
	 * "Group".
	 */
	private static void trackAddRule(int type) {
		String ruleType = "";
		switch (type) {
		case 0:
			ruleType = "All Unknown";
			break;
		case 1:
			ruleType = "All Known";
			break;
		case 2:
			ruleType = "Anonymous";
			break;
		case 3:
			ruleType = "Person";
			break;
		case 4:
			ruleType = "All numbers";
			break;
		case 5:
			ruleType = "Group";
			break;
		}
		Analytics.trackLabeledEvent(
				AnalyticsEvent2.ANTISPAM_ADD_RULE,
				ruleType
		);
	}

	private void copyGuiRuleToRule(GuiRule guiRule, BlockRule rule) {
		rule.setOwnerType(guiRule.getOwner());
		// NO_ACTION and ALLOW both produce a non-blocking rule.
		rule.setBlockingRule(guiRule.getAction() == RuleAction.BLOCK);
		rule.setRuleType(guiRule.getType().getValue());

		rule.setName(guiRule.getContactName());
		rule.setPhoneNumbers(guiRule.getPhoneNumbers());
		// The group id is -1 when the rule has no contact group.
		rule.setGroupId(guiRule.getContactGroupId());

		rule.setApplyToMask(guiRule.getTypeMask());

		// Both NOT_SELECTED and CUSTOM keep date and time checking. Days and minutes are copied in
		// every case, so an ALWAYS rule still carries its last schedule.
		rule.setIgnoreDateAndTime(guiRule.getWhen() == WhenOption.ALWAYS);
		rule.setDays(guiRule.getDaysMask());
		rule.setStartMinute(guiRule.getFromMinutes());
		rule.setEndMinute(guiRule.getToMinutes());
	}

	/**
	 * Creates {@link GuiRule} instance with values copied from the specified {@link BlockRule}.
	 *
	 * @param rule The source rule.
	 *
	 * @return The resulting {@link GuiRule}.
	 */
	private GuiRule toGuiRule(BlockRule rule) {
		// The constructor's defaults for mask, days and times are all overwritten below.
		GuiRule guiRule = new GuiRule(rule.getOwnerType());

		guiRule.setOwner(rule.getOwnerType());
		guiRule.setAction(rule.isBlockingRule() ? RuleAction.BLOCK : RuleAction.ALLOW);
		// fromValue returns null when no RuleType has the stored value.
		guiRule.setType(RuleType.fromValue(rule.getRuleType()));

		guiRule.setContactName(rule.getName());
		guiRule.setPhoneNumbers(rule.getPhoneNumbers());

		// The group is looked up by its stored id, including -1 for a rule with no group, and the
		// result is set as returned.
		AccountGroup accountGroup = CommandBus.execute(FilterSettings.ruleGroupKey, Integer.valueOf(rule.getGroupId())).getValue();
		guiRule.setContactGroup(accountGroup);
		guiRule.setTypeMask(rule.getApplyToMask());
		guiRule.setWhen(rule.isIgnoreDateAndTime() ? WhenOption.ALWAYS : WhenOption.CUSTOM);
		guiRule.setDaysMask(rule.getDays());
		guiRule.setFromMinutes(rule.getStartMinute());
		guiRule.setToMinutes(rule.getEndMinute());

		return guiRule;
	}

	private void loadRuleIntoPage() {
		if (isNewRule()) {
			// create the new rule and load it to the page
			GuiRule guiRule = new GuiRule(owner);
			// Prefill applies only to new rules. A non-null phone decides the type, an empty
			// string giving TYPE_ANONYMOUS and any other value giving PERSON, and it becomes the
			// only number.
			if (personName != null)
				guiRule.setContactName(personName);
			if (personPhone != null) {
				guiRule.setType("".equals(personPhone) ? RuleType.TYPE_ANONYMOUS
						: RuleType.PERSON);
				guiRule.setPhoneNumber(personPhone);
			}
			ruleEditorView.setRule(guiRule);
		} else {
			// ruleIndex must be a valid position in rules, otherwise LinkedList.get throws
			// IndexOutOfBoundsException.
			ruleEditorView.setRule(toGuiRule(rules.get(ruleIndex)));
		}
	}

	private boolean isNewRule() {
		return ruleIndex == -1;
	}

	private BlockRule getCurrentRule() {
		return rules.get(ruleIndex);
	}

	// /////////////////////////////////
	// parameters

	public static StateWriter<StateKey> createOwnerArguments(Owner ruleOwner) {
		// An index of -1 makes the editor create a new rule for this owner.
		return createIndexArguments(-1, ruleOwner);
	}

	public static StateWriter<StateKey> createPersonArguments(
			String personName, String personPhone, Owner ruleOwner) {
		StateWriter<StateKey> params = createIndexArguments(-1, ruleOwner);
		params.putString(StateKey.PERSON_NAME, personName);
		params.putString(StateKey.PERSON_PHONE, personPhone);
		return params;
	}

	public static StateWriter<StateKey> createIndexArguments(int index,
			Owner ruleOwner) {
		StateWriter<StateKey> params = new StateWriter<StateKey>();
		params.putInt(StateKey.CURRENT_ITEM_INDEX, index);
		params.putEnum(StateKey.RULE_OWNER, ruleOwner);
		return params;
	}

	@Override
	public void restoreState(StateReader<StateKey> stateToRestore) {
		// These keys match the ones written by saveState and the create*Arguments methods; the
		// fields are set before super.restoreState runs.
		ruleIndex = stateToRestore.getInt(StateKey.CURRENT_ITEM_INDEX);
		owner = stateToRestore.getEnum(StateKey.RULE_OWNER, Owner.class);
		personName = stateToRestore.getString(StateKey.PERSON_NAME);
		personPhone = stateToRestore.getString(StateKey.PERSON_PHONE);

		super.restoreState(stateToRestore);
	}

	@Override
	public void saveState(StateWriter<StateKey> stateToSave) {
		super.saveState(stateToSave);
		stateToSave.putInt(StateKey.CURRENT_ITEM_INDEX, ruleIndex);
		stateToSave.putEnum(StateKey.RULE_OWNER, owner);
		stateToSave.putString(StateKey.PERSON_NAME, personName);
		stateToSave.putString(StateKey.PERSON_PHONE, personPhone);
	}
}
