package unnamed;

import com.quanorix.ems.R;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * On-Off switch menu item with different menu item status on on / off state
 */
public class SwitchMenuItem extends StatusTextMenuItem implements CompoundButton.OnCheckedChangeListener {

	private OnToggleListener toggleListener;
	private View itemRootView;
	private boolean suppressListener = false;
	private MenuItemStatus checkedStatus = MenuItemStatus.NORMAL;
	private MenuItemStatus uncheckedStatus = MenuItemStatus.DISABLED;
	private CheckBox checkBox;
	private int offTextRes = R.string.switchOffValue;
	private int onTextRes = R.string.switchOnValue;
	private boolean onTextEnabled = false;
	private boolean offTextEnabled = false;

	@Override
	public void bindViews(final View view) {
		checkBox = (CheckBox) view.findViewById(R.id.menuItemSwitch);
		checkBox.setTag(this);
		checkBox.setOnTouchListener(new View.OnTouchListener() {

			private boolean touchActive;

			private boolean startedOnRight;

			/**
			 * Toggles the switch on a tap and sets it to the side where the touch ended
			 * when it was dragged across the middle.
			 */
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				// Width is halved as an int before conversion, e.g. width 101 gives middle 50.0.
				final float middle = v.getWidth() / 2;
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startedOnRight = event.getX() > middle;
						touchActive = true;
						break;
					case MotionEvent.ACTION_CANCEL:
						// A cancelled touch only ends the gesture.
						touchActive = false;
						break;
					case MotionEvent.ACTION_UP:
						if (touchActive) {
							boolean touchEndedOnRight = event.getX() > middle;

							// Use the side where the touch ended if we dragged across the center
							if (startedOnRight == touchEndedOnRight) {
								((CheckBox) v).toggle();
							} else {
								((CheckBox) v).setChecked(touchEndedOnRight);
							}
						}
						touchActive = false;
						break;
					default:
						// Other actions, such as moves, are not consumed; DOWN, UP and CANCEL are,
						// so the CheckBox never toggles itself on top of this.
						return false;
				}
				return true;
			}
		});

		itemRootView = view;
		super.bindViews(view); // This will set "base" click listener too

		// Disable, since click-handling this manually
		setClickable(false);
	}

	@Override
	public void setAccessMode(final LicenseCategory type) {
		super.setAccessMode(type);

		// While locked in free mode, checkbox taps go to the item's click handling, where access
		// is confirmed; otherwise check changes go to onCheckedChanged.
		if ((type == LicenseCategory.FREE) && isFreeModeActive()) {
			checkBox.setOnClickListener(this);
			itemRootView.setClickable(true);
		}
		else {
			itemRootView.setClickable(isClickableEnabled());
			checkBox.setOnCheckedChangeListener(this);
		}
	}

	public void setOverlayVisible(boolean enabled) {
		// A locked item keeps its checkbox and status; the value text is refreshed in every case.
		if ((getAccessMode() == LicenseCategory.PREMIUM) || !isFreeModeActive()) {
			// The flag keeps this programmatic change from firing the event and the toggle
			// listener; onCheckedChanged still updates enabled state and text.
			suppressListener = true;
			checkBox.setChecked(enabled);
			suppressListener = false;
			// Calls the base setStatus so checkedStatus is not overwritten.
			super.setStatus(enabled ? checkedStatus : uncheckedStatus);
			setEnabledState(enabled);
		}
		updateText();
	}

	/**
	 * Told whether the menu items that depend on this switch are hidden. While they are shown,
	 * the item is drawn in its activated state.
	 */
	public void setChildrenHidden(final boolean hidden) {
		itemRootView.setActivated(!hidden);
	}

	public void setUncheckedStatus(final MenuItemStatus uncheckedState) {
		this.uncheckedStatus = uncheckedState;
	}

	@Override
	public void setValueRes(final int textId) {
		// While unchecked, textId is ignored and the off text is shown.
		if (checkBox.isChecked()) {
			super.setValueRes(textId);
		} else {
			super.setValueRes(offTextRes);
		}
	}

	public void setTextFlags(final boolean enabledState, final boolean disabledState) {
		onTextEnabled = enabledState;
		offTextEnabled = disabledState;

		updateText();
	}

	private void updateText() {
		if (checkBox.isChecked()) {
			if (onTextEnabled) {
				super.setValueRes(onTextRes);
			}
		} else {
			if (offTextEnabled) {
				super.setValueRes(offTextRes);
			}
		}
	}

	@Override
	public void setValueText(final String text) {
		// While unchecked with off text enabled, the given text is replaced by the off text.
		if (checkBox.isChecked()) {
			super.setValueText(text);
		} else {
			if (offTextEnabled) {
				super.setValueText(ResourceText.getString(offTextRes));
			} else {
				super.setValueText(text);
			}
		}
	}

	@Override
	public void setStatus(final MenuItemStatus status) {
		// Remembered as the status of the checked state
		checkedStatus = status;

		// A DISABLED item keeps that status; only the check-state paths that call the base
		// setStatus move it out.
		if (getStatus() != MenuItemStatus.DISABLED) {
			super.setStatus(status);
		} // else - Do not change status, stay disabled
	}

	public void setOnTextRes(int resourceId) {
		onTextRes = resourceId;
		onTextEnabled = true;

		updateText();
	}

	public void setOffTextRes(int resourceId) {
		offTextRes = resourceId;
		offTextEnabled = true;

		updateText();
	}

	public boolean isChecked() {
		return checkBox.isChecked();
	}

	public void setOnToggleListener(final OnToggleListener switchToggleListener) {
		setToggleListener(switchToggleListener);
	}

	public void setToggleListener(final OnToggleListener switchToggleListener) {
		this.toggleListener = switchToggleListener;
	}

	@Override
	public void onCheckedChanged(final CompoundButton sender, final boolean checked) {
		if (!suppressListener) {
			super.setStatus(checked ? checkedStatus : uncheckedStatus);
			CommandBus.dispatch(PageEvents.checkboxSwitched, sender);
		}

		// The enabled state follows the checked state, even for suppressed changes.
		setEnabledState(checked);
		updateText();

		if ((toggleListener != null) && !suppressListener) {
			toggleListener.onToggled(this);
		}
	}

	@Override
	protected void onRootClick() {
		final View menuItemSubRootView = getRootView().findViewById(R.id.menuItemSubRoot);
		final View overlayView = getRootView().findViewById(R.id.menuItemOverlay);

        // True if overlayView is hosted by some other view than menuItemSubRootView.
		final boolean switchOnlyProtected = !overlayView.getParent().equals(menuItemSubRootView);
		final CheckBox checkBox = (CheckBox) getRootView().findViewById(R.id.menuItemSwitch);

		// With the overlay hosted elsewhere, a root click always just flips the switch.
		if (switchOnlyProtected && (checkBox != null)) {
			checkBox.setChecked(!checkBox.isChecked());
		} else if (checkBox != null) {
			// A checked switch passes the click on, an unchecked one is turned on
			if (checkBox.isChecked()) {
				dispatchClick(getRootView().getId());
			} else {
				checkBox.setChecked(!checkBox.isChecked());
			}

		}
	}

	@Override
	public void applyDescriptor(final ListItemSettings descriptor) {
		super.applyDescriptor(descriptor);
		// The unchecked status is set before setOverlayVisible, which applies it.
		setUncheckedStatus(descriptor.getStatus());
		setOverlayVisible(descriptor.isSwitchEnabled());
		setTextFlags(descriptor.isTextOnly(), descriptor.isSecondaryText());
	}

	public interface OnToggleListener {

		/**
		 * Notifies when the user changes the selected value.
		 * @param switchMenuItem SwitchMenuItem.
		 */
		void onToggled(SwitchMenuItem switchMenuItem);
	}

}
