/*
 * Variant of TextButtonItem that recolors the button text and background. An enabled button gets
 * the selected or unselected style, depending on isFirstSelected; a disabled button gets the
 * disabled style. The list row equal to the first item is hidden.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

public class ColoredTextButtonItem<T> extends TextButtonItem<T>
{

	@Override
	public void setSelectedItem(T item)
	{
		// textView is null until attachView runs, so a selection made before that only updates the
		// base state.
		super.setSelectedItem(item);
		if (textView != null) {
			updateTextColor();
		}
	}

	@Override
	public void setEnabledState(boolean enabled)
	{
		// The base call sets its own text colors first; the branch below then overrides them with
		// this class's colors and backgrounds.
		super.setEnabledState(enabled);
		if (enabled) {
			updateTextColor();
		} else {
			setDisabledStyle();
		}
	}

	private void updateTextColor()
	{

		// When isFirstSelected() returns false, the selected text color and background are used;
		// otherwise the unselected ones.
		if (!isFirstSelected()) {
			textView.setTextColor(ResourceText.getColor2(R.color.selectedButtonText));
			ViewUtils2.setBackgroundResourceKeepPadding((View) textView, R.drawable.selectedButtonBackground);
		} else {
			textView.setTextColor(ResourceText.getColor2(R.color.unselectedButtonText));
			ViewUtils2.setBackgroundResourceKeepPadding((View) textView, R.drawable.unselectedButtonBackground);
		}
	}

	private void setDisabledStyle()
	{
		textView.setTextColor(ResourceText.getColor2(R.color.disabledText));
		ViewUtils2.setBackgroundResourceKeepPadding((View) textView, R.drawable.disabledButtonBackground);
	}

	@Override
	public void bindEntity(T item, View view, ListAdapterKit.SwipeDirection direction)
	{
		// Any row whose item equals the first list item is set to GONE before the base binding
		// runs.
		if (getItems().size() > 0 && getItems().get(0).equals(item)) {
			view.setVisibility(View.GONE); //hide the first item
		}

		super.bindEntity(item, view, direction);
	}
}
