/*
 * Shows the call and message history in an editable list with "all" and "blocked" filter buttons.
 * bindViews builds the list and clears both filters, bindEntity fills one row per HistoryItem2,
 * and setItems replaces the data. Clicks on the filter buttons go to the click listener set by
 * setActionButtonsProvider, which sets the selections back through the filter setters.
 */
package unnamed;

import unnamed.ListAdapterKit.ItemListCallback;
import unnamed.ListAdapterKit.SwipeDirection;

import com.quanorix.ems.R;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class CallLogFragment extends BaseContentFragment implements ItemListCallback<HistoryItem2>
{
	/**
	 * Items dated after this time are drawn as new, with a bold name and a highlight if blocked.
	 */
	private long lastCheckTime;
	private DataListView<HistoryItem2> adapter;
	private Button allFilterButton;
	private Button blockedFilterButton;

	public CallLogFragment()
	{
		setContentLayoutId(R.layout.stat_fragment);
	}

	public void setLastCheckTime(long lastCheckTime)
	{
		this.lastCheckTime = lastCheckTime;
	}

	@Override
	public void bindViews(View view)
	{
		super.bindViews(view);

		blockedFilterButton = (Button) view.findViewById(R.id.blockedFilterButton);
		blockedFilterButton.setOnClickListener(this);

		allFilterButton = (Button) view.findViewById(R.id.allFilterButton);
		allFilterButton.setOnClickListener(this);

		// Uses separate layouts for a normal row and an empty row, with this fragment as the row
		// binder.
		adapter = new DataListView<HistoryItem2>(R.layout.stat_list_row, R.layout.stat_list_row_empty, this);
		adapter.setEditable(true);
		adapter.bindViews(view.findViewById(R.id.dataList));
		// Starts hidden; it is made visible elsewhere.
		adapter.setVisible(false);
		adapter.setAnimated(true);

		resetFilters();
	}

	@Override
	public void bindEntity(HistoryItem2 item, View view, SwipeDirection dir)
	{
		String name = item.getName();
		String phoneNumber = item.getNumber();
		TextView nameText = (TextView) view.findViewById(R.id.nameText);
		// With no name, a blank number shows the hidden-number text, and a present number shows
		// "unknown".
		if (StringUtils.isBlank(name))
		{
			if (StringUtils.isBlank(phoneNumber))
			{
				ViewUtils.setTextRes(view, R.id.nameText, R.string.hidden_number);
			}
			else
			{
				ViewUtils.setTextRes(view, R.id.nameText, R.string.unknown);
			}
		}
		else
		{
			ViewUtils.setText2(view, R.id.nameText, name);
		}

		ViewUtils.setText2(view, R.id.phoneText, phoneNumber);
		if (lastCheckTime < item.getDate())
		{
			nameText.setTypeface(null, Typeface.BOLD);

			if (item.getState() == HistoryItem2.State.BLOCKED)
			{
				// Setting a background resource can replace the view's padding, so the padding is
				// saved and reapplied.
				int padding[] =
				{
					view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()
				};
				view.setBackgroundResource(R.drawable.highlightedrow);
				view.setPadding(padding[0], padding[1], padding[2], padding[3]);
			}
		}

		ViewUtils.setText2(view, R.id.dateText, DateFormatter.formatDateTime(item.getDate()));

		// The icon depends on type, direction and state. For example, an incoming blocked SMS gets
		// sms_in_b and an outgoing delivered call gets call_out_o. Any other type leaves the value
		// at 0.
		int drawableRes = 0;
		switch (item.getType())
		{
		case MMS:
			if (item.getDirection() == HistoryItem2.Direction.IN)
			{
				if (item.getState() == HistoryItem2.State.BLOCKED)
				{
					drawableRes = R.drawable.msg_in_b;
				}
				else
				{
					drawableRes = R.drawable.msg_in_o;
				}
			}
			else
			{
				if (item.getState() == HistoryItem2.State.BLOCKED)
				{
					drawableRes = R.drawable.msg_out_b;
				}
				else
				{
					drawableRes = R.drawable.msg_out_o;
				}
			}
			break;
		case SMS:
			if (item.getDirection() == HistoryItem2.Direction.IN)
			{
				if (item.getState() == HistoryItem2.State.BLOCKED)
				{
					drawableRes = R.drawable.sms_in_b;
				}
				else
				{
					drawableRes = R.drawable.sms_in_o;
				}
			}
			else
			{
				if (item.getState() == HistoryItem2.State.BLOCKED)
				{
					drawableRes = R.drawable.sms_out_b;
				}
				else
				{
					drawableRes = R.drawable.sms_out_o;
				}
			}
			break;
		case CALL:
			if (item.getDirection() == HistoryItem2.Direction.IN)
			{
				if (item.getState() == HistoryItem2.State.BLOCKED)
				{
					drawableRes = R.drawable.call_in_b;
				}
				else
				{
					drawableRes = R.drawable.call_in_o;
				}
			}
			else
			{
				if (item.getState() == HistoryItem2.State.BLOCKED)
				{
					drawableRes = R.drawable.call_out_b;
				}
				else
				{
					drawableRes = R.drawable.call_out_o;
				}
			}
			break;
		default:
			break;

		}

		ViewUtils.setImageRes(view, R.id.typeImage, drawableRes);

		// Content is filled only for views the adapter reports it contains; blank content hides
		// the whole content wrapper.
		if (adapter.containsView(view))
		{
			String content = item.getContent();

			if (!StringUtils.isBlank(content))
			{
				ViewUtils.setText2(view, R.id.contentText, content);
			}
			else
			{
				view.findViewById(R.id.contentWrapper).setVisibility(View.GONE);
			}
		}

		RtlMirror.mirrorView(view);
	}

	/**
	 * The page that receives the clicks of the filter buttons and provides the actions.
	 */
	public void setActionButtonsProvider(BaseController.ClickListener page)
	{
		setClickListener(page);
	}

	public void setItems(List<HistoryItem2> items)
	{
		// A null list is ignored, and the previous items stay shown.
		if (items != null)
		{
			adapter.setItems(items);
		}
	}

	public DataListView<HistoryItem2> getAdapter()
	{
		return adapter;
	}
	
	/**
	 * Clears both filter selections; bindViews calls this so neither filter starts selected.
	 */
	public void resetFilters()
	{
		allFilterButton.setSelected(false);
		blockedFilterButton.setSelected(false);
	}
	
	public void setAllFilterSelected(boolean selected)
	{
		allFilterButton.setSelected(selected);
	}
	
	public void setBlockedFilterSelected(boolean selected)
	{
		blockedFilterButton.setSelected(selected);
	}
}
