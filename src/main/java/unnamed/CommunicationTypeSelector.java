package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.FrameLayout;

public class CommunicationTypeSelector extends BaseController implements
		ViewBinder {

	/**
	 * To register a listener for communication type selector, an object should
	 * implement this interface and register itself with
	 * {@link CommunicationTypeSelector#setListener(SelectionListener)}.
	 * The callback receives the {@link CommunicationTypeSelector} instance
	 * whose selection was changed by the end user.
	 */
	public interface SelectionListener {

		public void onSelectionChanged(CommunicationTypeSelector filterSelector);
	}

	/**
	 * Array of identifiers for individual buttons.
	 *
	 * NOTE that the order of identifiers in the array corresponds to the order
	 * of buttons in the array {@link #maskBits}.
	 */
	private static final int[] buttonIds = new int[] { R.id.firstTypeButton,
			R.id.secondTypeButton, R.id.thirdTypeButton, R.id.fourthTypeButton, };

	/**
	 * Bit masks representing each button. Applied either to read a particular
	 * bit from the mask value or to set a particular bit of the mask value.
	 *
	 * NOTE that the order of mask bits in the array corresponds to the order of
	 * buttons in the array {@link #buttonIds}.
	 */
	private static final int[] maskBits = new int[] { 4, 8, 1, 2, };

	/**
	 * Array of references to buttons included in the group.
	 */
	private FrameLayout[] buttons = new FrameLayout[buttonIds.length];

	/**
	 * Listener to be used by the container page to respond to any change in the
	 * user selection.
	 */
	private SelectionListener listener;

	/**
	 * Every id must exist in the view, otherwise the call on a null result throws. The other
	 * methods read buttons and need this to have run first.
	 */
	@Override
	public void bindViews(View view) {
		// locate buttons in the view hierarchy
		for (int i = 0; i < buttonIds.length; i++) {
			FrameLayout btn = (FrameLayout) view.findViewById(buttonIds[i]);
			btn.setOnClickListener(this);
			btn.setClickable(true);
			buttons[i] = btn;
		}
	}

	/**
	 * Clicking the only selected button does nothing, so once a type is chosen at least one stays
	 * selected. setMask(0) can still leave none selected. The listener is told only about real
	 * toggles.
	 */
	@Override
	public void handleClick(View sender) {
		// preclude the user from deselecting the last selected communication type
		if (!isExactlyOneSelected() || !sender.isSelected()) {
			// toggle the selection
			sender.setSelected(!sender.isSelected());
			// notify registered listener if any
			if (listener != null) {
				listener.onSelectionChanged(this);
			}
		}

		super.handleClick(sender);
	}

	/**
	 * @return {@code true} if exactly one item is selected.
	 */
	private boolean isExactlyOneSelected() {
		int selectedButtons = 0;
		for (FrameLayout button : buttons) {
			selectedButtons += (button.isSelected() ? 1 : 0);
		}
		return selectedButtons == 1;
	}

	// /////////////////////////////////////////
	// Client methods

	public int getMask() {
		// convert button state to the value
		int mask = 0;
		// For example, the first and third buttons selected give 4 | 1 = 5.
		for (int i = 0; i < maskBits.length; i++) {
			mask |= buttons[i].isSelected() ? maskBits[i] : 0;
		}
		return mask;
	}

	public void setMask(int mask) {
		// set selection status according to the mask bits
		for (int i = 0; i < maskBits.length; i++) {
			// Bits not in maskBits are ignored.
			buttons[i].setSelected((maskBits[i] & mask) != 0);
		}
	}

	public void setListener(SelectionListener communicationChangedListener) {
		listener = communicationChangedListener;
	}

	/**
	 * Show or hide a button corresponding to the specified mask bit.
	 *
	 * @param maskBit Communication type bit.
	 * @param visible {@code true} to show the button, {@code false} to hide.
	 */
	public void setButtonVisible(int maskBit, boolean visible) {
		// Showing or hiding a button also clears its selection. A bit not in maskBits changes
		// nothing.
		for (int i = 0; i < maskBits.length; i++) {
			if (maskBit == maskBits[i]) {
				buttons[i].setVisibility(visible ? View.VISIBLE : View.GONE);
				buttons[i].setSelected(false);
				break;
			}
		}
	}

}
