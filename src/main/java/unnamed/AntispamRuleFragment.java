/*
 * Edits one GuiRule inside an overlay screen. bindViews builds the action, type and when pickers,
 * the group and person rows, the communication-type and weekday selectors and the time row. Each
 * of their listeners writes the choice into the shared rule field and calls validate, which
 * reports the result through notifyValidation. setRule pushes a rule into those views, and getRule
 * copies the typed name and numbers back out. saveState and restoreState carry every rule field
 * under ArgumentKey keys. bindViews must run before setRule or restoreState, and
 * setRuleTypeListener and setContactGroups must run before them too.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import unnamed.SelectableListFragment.SelectionListener;

public class AntispamRuleFragment extends OverlayScreen
{
	/**
	 * Groups offered by the group popup and searched by findContactGroup; it must be set before
	 * restoreState, which iterates it.
	 */
	private List<AccountGroup> contactGroups;
	/**
	 * The rule being edited; most setters write into it without a null check, so setRule or
	 * restoreState must supply it first.
	 */
	private GuiRule rule;
	private View rootView;
	private TextView infoText;

	private ColoredTextButtonItem<RuleAction> actionPicker;
	private ColoredTextButtonItem<RuleType> typePicker;
	/**
	 * Told of every type change through setRuleType, which calls it without a null check.
	 */
	private SelectionListener<RuleType> ruleTypeListener;
	private View groupRow;
	private TextView groupText;
	private View personRow;
	private EditText nameEdit;
	private PhoneNumberListView numbersList;
	private CommunicationTypeSelector numberPicker;

	private ColoredTextButtonItem<WhenOption> whenPicker;
	private View customWhenRow;
	/**
	 * Weekday selector whose mask is stored as the rule's days mask.
	 */
	private WeekdaySelector callerPicker;
	/**
	 * Row showing the formatted time range; a click on it is forwarded as R.id.timeRangeButton.
	 */
	private StatusTextMenuItem timeIntervalPicker;

	public AntispamRuleFragment()
	{
		setContentLayoutId(R.layout.antispam_rule);
	}

	public void setAction(RuleAction action)
	{
		rule.setAction(action);
	}

	/**
	 * Starts from RuleType.getAll() and drops GROUP when a rule is loaded whose owner is not USER.
	 * When bindViews calls this before any rule exists, GROUP stays in the list.
	 */
	private List<RuleType> getRuleTypeOptions()
	{
		List<RuleType> options = RuleType.getAll();
		if (rule != null && rule.getOwner() != BlockRule.Owner.USER)
		{
			options.remove(RuleType.GROUP);
		}

		return options;
	}

	/**
	 * Stores the type, hides both rows, then shows only the row that matches. For example, PERSON
	 * shows personRow and hides groupRow, while any other type besides GROUP leaves both hidden.
	 */
	public void setRuleType(RuleType type)
	{
		rule.setType(type);

		groupRow.setVisibility(View.GONE);
		personRow.setVisibility(View.GONE);

		switch (type)
		{
		case GROUP:
		{
			groupRow.setVisibility(View.VISIBLE);
			break;
		}

		case PERSON:
		{
			personRow.setVisibility(View.VISIBLE);
			break;
		}
		default:
			break;
		}

		// The int returned by typePicker.updateTitle() is passed as the picker id.
		ruleTypeListener.onSelected(typePicker.updateTitle(), type);
	}

	/**
	 * Shows a new GroupPopup anchored at rootView, with the rule's current group preselected; the
	 * given listener receives the choice when the popup is dismissed.
	 */
	public void showContactGroupPicker(SelectionListener<AccountGroup> onGroupSelectedListener)
	{
		GroupPopup contactGroupsPicker = new GroupPopup();
		contactGroupsPicker.showPopup(rootView, contactGroups, rule.getContactGroup());
		contactGroupsPicker.setOnDismissListener(onGroupSelectedListener);
	}

	public void setContactGroup(AccountGroup selectedGroup)
	{
		rule.setContactGroup(selectedGroup);
		// The label reads "title (count)". For example, a group titled Family with 3 contacts
		// shows "Family (3)", and a null title falls back to the localized none string.
		// selectedGroup must not be null.
		groupText.setText(String.format("%s (%d)", ContactGroupNames.getGroupDisplayName(selectedGroup), selectedGroup.getContactCount()));
		groupText.setTextColor(ResourceText.getColor2(R.color.group_selected_text));
		// Swaps to the selected background while keeping the view's padding.
		ViewUtils2.setBackgroundResourceKeepPadding(groupText, R.drawable.group_selected_background);

		validate();
	}

	/**
	 * Writes the name and numbers into both the rule and the views, so they stay in step.
	 */
	public void setPerson(String name, List<String> phoneNumbers)
	{
		rule.setContactName(name);
		rule.setPhoneNumbers(phoneNumbers);

		nameEdit.setText(name);
		numbersList.setItems(phoneNumbers);
	}

	/**
	 * The custom row is shown for CUSTOM and hidden for every other option.
	 */
	public void setWhen(WhenOption when)
	{
		rule.setWhen(when);

		switch (when)
		{
		case CUSTOM:
		{
			customWhenRow.setVisibility(View.VISIBLE);
			break;
		}

		default:
		{
			customWhenRow.setVisibility(View.GONE);
			break;
		}
		}
	}

	/**
	 * Builds a fresh picker on each call, seeded with the rule's from and to hours and linked to
	 * the time row. The listener gets the chosen range when the picker is dismissed.
	 */
	public void showTimeIntervalPicker(TimeRangeMenuItem.OnTimeChangedListener timeChangedListener)
	{
		TimeRangeMenuItem intervalPicker = new TimeRangeMenuItem();
		intervalPicker.setStatusItem(timeIntervalPicker);
		intervalPicker.setOnDismissListener(timeChangedListener);
		intervalPicker.setHeaderTextRes(R.string.to_and_from);
		intervalPicker.setStartHour(rule.getFromHour());
		intervalPicker.setEndHour(rule.getToHour());
		intervalPicker.setValueChangeEnabled(true);

		intervalPicker.bindViews(rootView);
	}

	/**
	 * Stores hours only; the row text is set separately by setRule from the rule's minutes.
	 */
	public void setTimeRange(int fromHour, int toHour)
	{
		rule.setFromHour(fromHour);
		rule.setToHour(toHour);
	}

	@Override
	public void bindViews(View view)
	{
		// Kept as the anchor for the group popup and the time range picker.
		rootView = view;
		view.setOnClickListener(this);

		setLabel(view.findViewById(R.id.rule_title), R.string.audience);

		actionPicker = new ColoredTextButtonItem<RuleAction>();
		actionPicker.attachView(view.findViewById(R.id.rule_action));
		actionPicker.setItems(RuleAction.getAll());
		// Starts at NO_ACTION, which validate rejects until the user picks an action.
		actionPicker.setTitle(RuleAction.NO_ACTION.toString());
		actionPicker.setOnDismissListener(new SelectionListener<RuleAction>()
		{

			@Override
			public void onSelected(int pickerId, RuleAction selectedItem)
			{
				setAction(selectedItem);
				validate();
			}
		});

		setLabel(view.findViewById(R.id.rule_type_title), R.string.rule_type);

		typePicker = new ColoredTextButtonItem<RuleType>();
		typePicker.attachView(view.findViewById(R.id.rule_type));
		// Computed while rule may still be null, so GROUP stays unless a non-user rule was already
		// loaded.
		typePicker.setItems(getRuleTypeOptions());
		typePicker.setTitle(RuleType.NOT_SELECTED.toString());
		typePicker.setOnDismissListener(new SelectionListener<RuleType>()
		{

			@Override
			public void onSelected(int pickerId, RuleType selectedItem)
			{
				setRuleType(selectedItem);
				validate();
			}
		});

		setLabel(view.findViewById(R.id.rule_when_title), R.string.en_group);

		groupRow = view.findViewById(R.id.rule_group_view);
		// The row itself ignores clicks; groupText receives them and passes them to this
		// fragment's click handling.
		groupRow.setClickable(false);

		groupText = (TextView) view.findViewById(R.id.rule_group);
		groupText.setOnClickListener(this);
		// Stays unselected-looking until setContactGroup swaps the background.
		ViewUtils2.setBackgroundResourceKeepPadding(groupText, R.drawable.group_unselected_background);

		setLabel(view.findViewById(R.id.rule_when_name_title), R.string.caller);

		personRow = view.findViewById(R.id.rule_person_view);

		nameEdit = (EditText) view.findViewById(R.id.rule_name);
		nameEdit.addTextChangedListener(new SimpleTextWatcher()
		{

			@Override
			public void onTextChanged()
			{
				validate();
			}
		});
		nameEdit.setHint(ResourceText.getFormattedString(R.string.type_name, ResourceText.getString(R.string.caller)));

		numbersList = new PhoneNumberListView();
		numbersList.setChangeListener(new PhoneNumberListView.ChangeListener()
		{

			@Override
			public void onNumbersChanged(PhoneNumberListView caller)
			{
				validate();
			}
		});

		numbersList.setPlainText(true);
		// Keeps at least one number row in the list, which isPersonValid then inspects.
		numbersList.setMinOneRequired(true);
		numbersList.bindViews(view.findViewById(R.id.numberList));
		view.findViewById(R.id.addAnotherNumber).setOnClickListener(this);

		setLabel(view.findViewById(R.id.rule_when_calls_title), R.string.to_when);

		numberPicker = new CommunicationTypeSelector();
		numberPicker.bindViews(view.findViewById(R.id.numberPicker));
		numberPicker.setListener(new CommunicationTypeSelector.SelectionListener()
		{

			@Override
			public void onSelectionChanged(CommunicationTypeSelector sender)
			{
				// Guards against selection changes that arrive before any rule has been set.
				if (rule != null)
				{
					rule.setTypeMask(sender.getMask());
					validate();
				}
			}
		});

		infoText = (TextView) view.findViewById(R.id.infoText);
		infoText.setText(RtlMirror.prefixRtlMark(ResourceText.getString(R.string.from_the_calendar_rules)));
		// Hidden until findOverlayView makes it visible.
		infoText.setVisibility(View.GONE);

		setLabel(view.findViewById(R.id.rule_when_sms_title), R.string.when);

		whenPicker = new ColoredTextButtonItem<WhenOption>();
		whenPicker.attachView(view.findViewById(R.id.rule_when));
		whenPicker.setItems(WhenOption.getAll());
		whenPicker.setTitle(R.string.when);
		whenPicker.setOnDismissListener(new SelectionListener<WhenOption>()
		{

			@Override
			public void onSelected(int pickerId, WhenOption selectedItem)
			{
				setWhen(selectedItem);
				validate();
			}
		});

		customWhenRow = view.findViewById(R.id.rule_custom_when_view);

		// The cast holds because createStatusItem builds a StatusTextMenuItem.
		timeIntervalPicker = (StatusTextMenuItem) createStatusItem(view.findViewById(R.id.rule_when_header), R.string.calls_sms_interval, R.drawable.time_alarm);

		callerPicker = new WeekdaySelector();
		callerPicker.bindViews(view.findViewById(R.id.callerPicker));
		callerPicker.setOnDaysChangedListener(new WeekdaySelector.OnDaysChangedListener()
		{

			@Override
			public void onDaysChanged(WeekdaySelector sender)
			{
				if (rule != null)
				{
					rule.setDaysMask(sender.getMask());
					validate();
				}
			}
		});

		// Mirrors these views for right-to-left layouts.
		RtlMirror.mirrorView(view.findViewById(R.id.numberPicker));
		RtlMirror.mirrorView(view.findViewById(R.id.callerPicker));
		RtlMirror.mirrorView(groupRow);
		RtlMirror.mirrorView(personRow);

		// The base class binds last, after every field above is assigned.
		super.bindViews(view);
	}

	public void findOverlayView()
	{
		infoText.setVisibility(View.VISIBLE);
	}

	public void resetCallerFilters()
	{
		// Hides buttons 1 and 2 of the communication-type selector and removes the same two types
		// from the rule, so the view and the rule's mask agree.
		numberPicker.setButtonVisible(1, false);
		numberPicker.setButtonVisible(2, false);
		rule.removeTypes(1, 2);
	}

	/**
	 * The field is assigned first because every setter below writes into it. Each picker gets its
	 * selection before the matching setter runs. The group is applied only when present, because
	 * setContactGroup dereferences it. The row text is formatted from minutes, while setTimeRange
	 * stores hours. validate runs last, once every view holds the rule's values.
	 */
	public void setRule(GuiRule rule)
	{
		this.rule = rule;
		actionPicker.setSelectedItem(rule.getAction());
		setAction(rule.getAction());

		typePicker.setSelectedItem(rule.getType());
		setRuleType(rule.getType());

		setPerson(rule.getContactName(), rule.getPhoneNumbers());

		if (rule.getContactGroup() != null)
		{
			setContactGroup(rule.getContactGroup());
		}

		whenPicker.setSelectedItem(rule.getWhen());
		setWhen(rule.getWhen());

		timeIntervalPicker.setValueText(DateFormatter.formatTimeRange(rule.getFromMinutes(), rule.getToMinutes()));
		setTimeRange(rule.getFromHour(), rule.getToHour());

		numberPicker.setMask(rule.getTypeMask());
		callerPicker.setMask(rule.getDaysMask());

		refreshState();

		validate();
	}

	/**
	 * Copies the edited name and numbers back into the rule before returning it. A blank or
	 * whitespace-only name becomes the localized "everybody" string.
	 */
	public GuiRule getRule()
	{
		rule.setContactName(StringUtils.isBlank(nameEdit.getText().toString()) ? ResourceText.getString(R.string.everybody_lowercase) : nameEdit.getText().toString());
		rule.setPhoneNumbers(numbersList.getAllItems());
		return rule;
	}

	public void setContactGroups(List<AccountGroup> contactGroups)
	{
		this.contactGroups = contactGroups;
	}

	/**
	 * The page that confirms access for the read-only overlay.
	 */
	public void setAccessListener(ActionConfirmer accessHandler)
	{
		setAuthorizationHandler(accessHandler);
	}

	/**
	 * The page that receives the clicks of the editor's rows and buttons.
	 */
	public void setDetailsListener(BaseController.ClickListener detailsListener)
	{
		setClickListener(detailsListener);
	}

	public void setValidityCallback(ValidityListener validityCallback)
	{
		setValidationListener(validityCallback);
	}

	/**
	 * Opens the time range picker; the listener receives the chosen range.
	 */
	public void setTimeChangedListener(TimeRangeMenuItem.OnTimeChangedListener timeChangedListener)
	{
		showTimeIntervalPicker(timeChangedListener);
	}

	/**
	 * Assumes the given view is a TextView.
	 */
	private void setLabel(View labelView, int textId)
	{
		((TextView) labelView).setText(textId);
	}

	/**
	 * A row showing the time interval; a click on it asks the page for the time range picker.
	 */
	private BaseMenuItem createStatusItem(View itemView, int titleId, int iconId)
	{
		StatusTextMenuItem item = new StatusTextMenuItem();
		item.bindViews(itemView);
		item.setTitleRes(titleId);
		item.setIcon(iconId);
		// Turns a row click into a notifyClick with R.id.timeRangeButton, so the page decides when
		// to open the picker; onClosed does nothing.
		item.setClickListener(new BaseController.ClickListener()
		{
			@Override
			public void onItemClick(int id)
			{
				notifyClick(R.id.timeRangeButton);
			}

			@Override
			public void onClosed()
			{
			}
		});
		return item;
	}

	public void setRuleTypeListener(SelectionListener<RuleType> ruleTypeListener)
	{
		this.ruleTypeListener = ruleTypeListener;
	}

	/**
	 * Linear search by id that returns the first match, or null when no group has that id.
	 */
	private AccountGroup findContactGroup(int groupId)
	{
		AccountGroup result = null;
		for (AccountGroup group : contactGroups)
		{
			if (group.getGroupId() == groupId)
			{
				result = group;
				break;
			}
		}

		return result;
	}

	@Override
	public void restoreState(StateReader<ArgumentKey> stateToRestore)
	{
		// Rebuilds a fresh rule from the same keys that saveState writes, pushes it into the views
		// through setRule, and then lets the base class restore its own state.
		GuiRule rule = new GuiRule(stateToRestore.getEnum(ArgumentKey.ANTISPAM_OWNER, BlockRule.Owner.class));
		rule.setAction(stateToRestore.getEnum(ArgumentKey.ANTISPAM_ACTION, RuleAction.class));
		rule.setType(stateToRestore.getEnum(ArgumentKey.ANTISPAM_TYPE, RuleType.class));
		rule.setWhen(stateToRestore.getEnum(ArgumentKey.ANTISPAM_WHEN, WhenOption.class));
		rule.setContactName(stateToRestore.getString(ArgumentKey.PERSON_NAME));
		rule.setPhoneNumbers(stateToRestore.getStringList(ArgumentKey.PERSON_NUMBERS));
		// The group was saved as an id and is resolved against contactGroups; an unknown id gives
		// null, and setRule then leaves the group row unselected.
		rule.setContactGroup(findContactGroup(stateToRestore.getInt(ArgumentKey.ANTISPAM_CONTACT_GROUP_ID)));
		rule.setTypeMask(stateToRestore.getInt(ArgumentKey.ANTISPAM_COMMUNICATION_TYPE_MASK));
		rule.setDaysMask(stateToRestore.getInt(ArgumentKey.ANTISPAM_DAYS_MASK));
		rule.setFromMinutes(stateToRestore.getInt(ArgumentKey.ANTISPAM_FROM_TIME));
		rule.setToMinutes(stateToRestore.getInt(ArgumentKey.ANTISPAM_TO_TIME));

		setRule(rule);

		super.restoreState(stateToRestore);
	}

	@Override
	public void saveState(StateWriter<ArgumentKey> stateToSave)
	{
		// Calls getRule so that pending edits to the name and numbers are copied into the rule
		// before it is written out.
		super.saveState(stateToSave);

		GuiRule rule = getRule();
		stateToSave.putEnum(ArgumentKey.ANTISPAM_OWNER, rule.getOwner());
		stateToSave.putEnum(ArgumentKey.ANTISPAM_ACTION, rule.getAction());
		stateToSave.putEnum(ArgumentKey.ANTISPAM_TYPE, rule.getType());
		stateToSave.putEnum(ArgumentKey.ANTISPAM_WHEN, rule.getWhen());
		stateToSave.putString(ArgumentKey.PERSON_NAME, rule.getContactName());
		stateToSave.putStringList(ArgumentKey.PERSON_NUMBERS, rule.getPhoneNumbers());
		// Only the group id is stored; restoreState looks the group up again.
		stateToSave.putInt(ArgumentKey.ANTISPAM_CONTACT_GROUP_ID, rule.getContactGroupId());
		stateToSave.putInt(ArgumentKey.ANTISPAM_COMMUNICATION_TYPE_MASK, rule.getTypeMask());
		stateToSave.putInt(ArgumentKey.ANTISPAM_DAYS_MASK, rule.getDaysMask());
		stateToSave.putInt(ArgumentKey.ANTISPAM_FROM_TIME, rule.getFromMinutes());
		stateToSave.putInt(ArgumentKey.ANTISPAM_TO_TIME, rule.getToMinutes());
	}

	@Override
	public void onResume()
	{
		super.onResume();

		refreshState();
	}

	private void refreshState()
	{
	}

	/**
	 * The first failing check decides the result, in this order: action, type, when, then numbers
	 * for PERSON or a group for GROUP. For example, a chosen action, type PERSON and a chosen when
	 * with numbers [""] is reported invalid.
	 */
	@Override
	protected void validate()
	{
		boolean valid = true;
		if (actionPicker.getSelectedItem() == RuleAction.NO_ACTION)
		{
			valid = false;
		}
		else if (typePicker.getSelectedItem() == RuleType.NOT_SELECTED)
		{
			valid = false;
		}
		else if (whenPicker.getSelectedItem() == WhenOption.NOT_SELECTED)
		{
			valid = false;
		}
		else if (typePicker.getSelectedItem() == RuleType.PERSON && !isPersonValid())
		{
			valid = false;
		}
		else if (typePicker.getSelectedItem() == RuleType.GROUP && rule.getContactGroup() == null)
		{
			valid = false;
		}

		notifyValidation(valid);
	}

	/**
	 * Needs at least one number, and only the first one is checked for being non-blank. For
	 * example, ["", "123"] fails while ["123", ""] passes.
	 */
	public boolean isPersonValid()
	{
		return numbersList.getAllItems() != null && numbersList.getAllItems().size() > 0 && !StringUtils.isBlank(numbersList.getAllItems().get(0));
	}
}
