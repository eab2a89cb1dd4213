/*
 * Edits a list of phone-number strings as rows of EditText fields, acting as its own item binder
 * and change notifier, with duplicate rows allowed and synchronous drawing. setItems always
 * appends one empty row as the input line; the last row shows an add button that appends another
 * empty row, the others show delete buttons that remove theirs. Text edits and list changes go to
 * the ChangeListener, and getAllItems first copies typed text back into the rows, then drops blank
 * entries.
 */
package unnamed;

import com.quanorix.ems.R;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.LinkedList;
import java.util.List;

public class PhoneNumberListView extends DataListView<String> implements ListAdapterKit.ItemListCallback<String>, ListAdapterKit.ChangeNotifier
{
	public interface ChangeListener
	{
		void onNumbersChanged(PhoneNumberListView sender);
	}

	private ChangeListener changeListener2;

	private boolean readOnly;

	private boolean minOneRequired;

	private boolean plainText = false;

	@Override
	public List getItems()
	{
		return getAllItems();
	}

	public PhoneNumberListView(int layoutId)
	{
		super(layoutId, null);
		setDataAdapter(this);
		setRowLayoutId(R.layout.phone_number_separator);

		// Duplicates must be allowed so the trailing empty row is added even when another row
		// already holds an empty string.
		setAnimated(true);
		setAsyncDraw(false);

		setOnRefreshListener(this);
	}

	public PhoneNumberListView()
	{
		this(R.layout.phone_number_row);
	}

	public void setChangeListener(ChangeListener changeListener)
	{
		changeListener2 = changeListener;
	}

	public void setPlainText(boolean allowTextNumbers)
	{
		plainText = allowTextNumbers;
	}

	@Override
	public void bindEntity(final String item, final View view, SwipeDirection direction)
	{
		final EditText phoneNumber = (EditText)view.findViewById(R.id.phone_number);

		if (direction == SwipeDirection.EntityToView)
		{
			phoneNumber.setText(item);
			phoneNumber.setTag(view);

			if (plainText)
			{
				phoneNumber.setInputType(InputType.TYPE_CLASS_TEXT);
			}

			ViewUtils.setReadOnly(phoneNumber, readOnly);

			View deleteButton = view.findViewById(R.id.delete_button);
			View addButton = view.findViewById(R.id.add_button);

			if (!readOnly)
			{
				// Each EntityToView bind of an editable row adds a watcher that reports the change
				// and refreshes every row's required-field hint.
				phoneNumber.addTextChangedListener(new TextWatcher()
				{
					@Override
					public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
					{
					}

					@Override
					public void onTextChanged(CharSequence charSequence, int start, int before, int count)
					{
					}

					@Override
					public void afterTextChanged(Editable editable)
					{
						if (changeListener2 != null)
						{
							changeListener2.onNumbersChanged(PhoneNumberListView.this);
						}

						updateHints();
					}
				});

				phoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener()
				{
					@Override
					public void onFocusChange(View v, boolean hasFocus)
					{
						updateHint(phoneNumber);
					}
				});

				// delete button handler
				deleteButton.setOnClickListener(this);
				deleteButton.setTag(view);

				// add button handler
				addButton.setOnClickListener(this);
				addButton.setTag(view);

				updateHint(phoneNumber);
			}

			// Both buttons start hidden; updateButtons shows the right one after setItems and
			// after clicks.
			deleteButton.setVisibility(View.INVISIBLE);
			addButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			// Copies the typed text into the row found through the row view's ListRow2 tag.
			ListRow2<String> row = (ListRow2<String>)view.getTag();
			row.setItem(phoneNumber.getText().toString());
		}

		RtlMirror.mirrorView(view);
	}

	/**
	 * getAllItems also syncs text from every row before the emptiness check.
	 */
	private void updateHint(EditText phoneNumber)
	{
		if (minOneRequired)
		{
			if (getAllItems().isEmpty())
			{
				ViewUtils2.setBackgroundResourceKeepPadding((View)phoneNumber, R.drawable.edit_text_required);
			}
			else
			{
				ViewUtils2.setBackgroundResourceKeepPadding((View)phoneNumber, R.drawable.edit_text_normal);
			}
		}
	}

	protected void updateHints()
	{
		for (ListRow2<String> row : rows)
		{
			View view = row.getCurrentView();
			EditText input = (EditText)view.findViewById(R.id.phone_number);
			updateHint(input);
		}
	}

	/**
	 * Example: with rows "111", "222" and the empty input row, the first two show delete and the
	 * last shows add.
	 */
	protected void updateButtons()
	{
		for (ListRow2<String> row : rows)
		{
			View view = row.getCurrentView();
			View deleteButton = view.findViewById(R.id.delete_button);
			View addButton = view.findViewById(R.id.add_button);

			if (view.equals(getLastView()))
			{
				deleteButton.setVisibility(View.INVISIBLE);
				addButton.setVisibility(View.VISIBLE);
			}
			else
			{
				deleteButton.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onRefresh()
	{
		if (changeListener2 != null)
		{
			changeListener2.onNumbersChanged(this);
		}
	}

	/**
	 * Row taps arrive here too, since rows register this list as their click listener, so base
	 * selection handling does not run on tap. Delete is ignored on the last row so the input line
	 * stays.
	 */
	@Override
	public void onClick(View sender)
	{
		CommandBus.send(PageEvents.viewClicked, sender);

		int id = sender.getId();

		if (id == R.id.delete_button)
		{
			// delete button clicked
			View line = (View)sender.getTag();

			if (getLastView() != line)
			{
				detachView(line);
			}
		}
		else if (id == R.id.add_button)
		{
			// add button clicked
			addItem("");
		}

		updateButtons();
		updateHints();
	}

	@Override
	public LinkedList<String> getAllItems()
	{
		// Rows are synced from their EditTexts first; blanks are removed back to front so indices
		// stay valid.
		setDirection(SwipeDirection.ViewToEntity);

		LinkedList<String> numbers = super.getAllItems();

		for (int i = numbers.size() - 1; i >= 0; i--)
		{
			if (StringUtils.isBlank(numbers.get(i)))
			{
				numbers.remove(i);
			}
		}

		return numbers;
	}

	/**
	 * Example: ["111", "222"] becomes three rows, the last empty, with add on the empty row and
	 * delete on the other two.
	 */
	@Override
	public void setItems(Iterable<String> items)
	{
		LinkedList<String> numbers = new LinkedList<String>();

		for (String item : items)
		{
			numbers.add(item);
		}

		// Always display an empty collection line (i.e. an edit box for a user to input a new number)	
		numbers.add("");

		super.setItems(numbers);

		updateButtons();
	}

	public void setMinOneRequired(boolean requiredMinOneItem)
	{
		minOneRequired = requiredMinOneItem;
	}
}
