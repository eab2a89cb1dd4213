/*
 * Uses a TextView as a button: the label shows the selected item's toString, and the text color
 * follows the enabled state. A click opens the selection UI through show2, but only while enabled.
 * attachView must run before setEnabledState, setEnabled or setVisibilityState, because they use
 * textView.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

/**
 * Binds a TextView as a button: shows the selected item as label and changes its color when disabled.
 */
public class TextButtonItem<T> extends SelectableListFragment<T>
{
	protected TextView textView;

	private int enabledColor = R.color.buttonText;
	private int disabledColor = R.color.disabledText;

	private boolean enabled = true;

	public void attachView(View view)
	{
		textView = (TextView) view;

		// The view's id becomes the request id, so clicks are reported under that id.
		setRequestId(view.getId());
		view.setOnClickListener(this);

		// Re-applies the stored enabled flag to the newly attached view.
		setEnabledState(this.enabled);
	}

	protected void setText(String text)
	{
		if (textView != null) {
			textView.setText(text);
		}
	}

	@Override
	public void handleClick(View v)
	{
		// A disabled button still passes the click to the base class but does not open the
		// selection.
		if (v == textView && enabled) {
			show2(textView);
		}
		super.handleClick(v);
	}


	@Override
	public void setSelectedItem(T item)
	{
		// A null item is ignored and leaves the previous selection and label in place.
		if (item != null) {
			super.setSelectedItem(item);
			setText(item.toString());
		}
	}

	public void setEnabledState(boolean enabledState)
	{
		this.enabled = enabledState;
		textView.setEnabled(enabledState);

		if (enabledState) {
			// The colors are loaded as color state lists, so they can vary with the view's state.
			textView.setTextColor(ResourceText.getColorStateList2(enabledColor));
		} else {
			textView.setTextColor(ResourceText.getColorStateList2(disabledColor));
		}
	}

	public void setEnabled(boolean enabledState)
	{
		setEnabledState(enabledState);
	}

	public void setVisibilityState(int visibility)
	{
		textView.setVisibility(visibility);
	}
}
