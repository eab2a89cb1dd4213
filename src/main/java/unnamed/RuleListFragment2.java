/*
 * Shows the antispam rules in a list with on and off buttons. setContactGroups builds an
 * id-to-group map that bindEntity uses to label group rules, and button clicks go to the listener
 * set through setOnOffListener.
 */
package unnamed;

import unnamed.ListAdapterKit.ItemListCallback;
import unnamed.ListAdapterKit.SwipeDirection;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuleListFragment2 extends BaseContentFragment implements ItemListCallback<BlockRule>
{
	private DataListView<BlockRule> adapter;
	private View emptyView;
	private LinearLayout container;
	private Button onButton;
	private Button offButton;
	/**
	 * Empty until setContactGroups runs, so group lookups return null and group rows show no
	 * label.
	 */
	private Map<Integer, AccountGroup> contactGroupsById = Collections.emptyMap();

	public RuleListFragment2()
	{
		setContentLayoutId(R.layout.fragment_rules);
	}

	public void setContactGroups(List<AccountGroup> contactGroups)
	{
		// Replaces the whole map; if two groups share an id, the later one wins.
		contactGroupsById = new HashMap<Integer, AccountGroup>();
		for (AccountGroup contactGroup : contactGroups)
		{
			contactGroupsById.put(contactGroup.getGroupId(), contactGroup);
		}
	}

	@Override
	public void bindViews(View view)
	{
		super.bindViews(view);

		adapter = new DataListView<BlockRule>(R.layout.rule_row, this);
		// The footer layout id is passed in through setSelectedIndex.
		adapter.setSelectedIndex(R.layout.rule_row_footer);
		adapter.bindViews(view.findViewById(R.id.dataList));
		adapter.setVisible(true);

		emptyView = view.findViewById(R.id.emptyView);

		container = (LinearLayout) view.findViewById(R.id.nextYearModuel);

		onButton = (Button) view.findViewById(R.id.onButton);
		onButton.setOnClickListener(this);

		offButton = (Button) view.findViewById(R.id.offButton);
		offButton.setOnClickListener(this);
	}

	@Override
	public void bindEntity(BlockRule data, final View item, SwipeDirection dir)
	{
		String flashText = null;
		String typeText = null;

		// Picks the label by the rule's int type. Types 0, 1, 2 and 4 use fixed strings, type 3
		// shows the rule's name with its numbers, and type 5 shows the group's title and count
		// with its account. An unknown group, or any other type, leaves the label null.
		switch (data.getRuleType())
		{
		case 0:
			typeText = ResourceText.getString(R.string.rule_allow_official);
			break;
		case 1:
			typeText = ResourceText.getString(R.string.rule_allow_non_spam);
			break;
		case 2:
			typeText = ResourceText.getString(R.string.rule_block_hidden);
			break;
		case 3:
			typeText = data.getName();
			flashText = formatPhoneNumbers(data);

			break;
		case 4:
			typeText = ResourceText.getString(R.string.rule_block_global_blacklist);
			break;
		case 5:
			AccountGroup contactGroup = contactGroupsById.get(data.getGroupId());
			if (contactGroup != null)
			{
				typeText = StringUtils.format("%s (%d)", ContactGroupNames.getGroupDisplayName(contactGroup), contactGroup.getContactCount());
				flashText = StringUtils.format("%s ", contactGroup.getAccount());
			}

			break;
		default:
			break;
		}

		// A block rule gets the full block rectangle, and any other rule gets the allow rectangle.
		boolean isBlock = data.isBlockingRule();

		View icon = item.findViewById(R.id.ruleIcon);
		icon.setBackgroundResource(isBlock ? R.drawable.rectangle_block_full : R.drawable.rectangle_allow_full);

		ViewUtils.setText2(item, R.id.topLabel, typeText);
		// The second line is shown only when its text is not blank.
		item.findViewById(R.id.flashText).setVisibility(!StringUtils.isBlank(flashText) ? View.VISIBLE : View.GONE);

		if (flashText != null)
		{
			ViewUtils.setText2(item, R.id.flashText, flashText);
		}

		RtlMirror.mirrorView(item);
	}

	/**
	 * The page that receives the clicks of the on and off buttons.
	 */
	public void setOnOffListener(BaseController.ClickListener listener)
	{
		setClickListener(listener);
	}

	public void showContainer()
	{
		container.setVisibility(View.VISIBLE);
	}

	public void showEmptyView()
	{
		emptyView.setVisibility(View.VISIBLE);
	}

	public void selectOffState()
	{
		offButton.setSelected(false);
		onButton.setSelected(true);
	}

	public void selectOnState()
	{
		offButton.setSelected(true);
		onButton.setSelected(false);
	}

	/**
	 * Joins the numbers with "; ". For example, ["111", "222"] gives "111; 222", and an empty list
	 * gives "".
	 */
	private String formatPhoneNumbers(BlockRule data)
	{
		StringBuilder sb = new StringBuilder();
		boolean firstNumber = true;
		for (String number : data.getPhoneNumbers())
		{
			if (!firstNumber)
			{
				sb.append("; ");
			}

			sb.append(number);
			firstNumber = false;
		}

		String flashText = sb.toString();
		return flashText;
	}

	public DataListView<BlockRule> getAdapter()
	{
		return adapter;
	}

}
