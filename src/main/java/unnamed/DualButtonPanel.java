/*
 * Drives a footer with a left and a right button. setActions maps each PageButton to a button, and
 * a click passes through an access check before the action's code reaches the listener. Padding
 * and background follow the handlePadding, required and dark-mode flags. bindViews must run before
 * setActions or the enable setters, which use the views without a null check.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.Button;

/**
 * Controller for the footer panel with two optional buttons.
 */
public class DualButtonPanel extends BaseController implements ViewBinder {
	private Button leftButton;
	private Button rightButton;
	private PageButton leftAction;
	private PageButton rightAction;

	private View panelView;
	private ClickListener listener;
	/**
	 * Read only in applyPadding, so it must be set before bindViews for the first padding pass to
	 * use it.
	 */
	private boolean handlePadding = false;
	private int verticalOffsetDimen = R.dimen.button_bar_vertical_offset;
	private boolean visible = false;
	private boolean required = false;
	private boolean darkMode = false;

	public void setListener(ClickListener clickListener) {
		this.listener = clickListener;
	}

	public void setActions(PageButton buttonLeft, PageButton buttonRight) {
		// The panel is shown first and hidden again at the end when both actions are null, so a
		// call with two nulls leaves visible false.
		this.panelView.setVisibility(View.VISIBLE);
		visible = true;

		leftAction = buttonLeft;
		bindButton(leftButton, leftAction);

		rightAction = buttonRight;
		bindButton(rightButton, rightAction);

		if (buttonLeft == null && buttonRight == null) {
			hide();
		}
	}

	private void bindButton(Button buttonView, PageButton buttonDesc) {
		if (buttonDesc == null) {
			buttonView.setVisibility(View.GONE);
		} else {
			buttonView.setVisibility(View.VISIBLE);
			// Each bind re-enables the button, undoing an earlier setLeftEnabled or
			// setRightEnabled(false).
			buttonView.setText(buttonDesc.getLabelId());
			buttonView.setEnabled(true);
		}
	}

	public void setRightEnabled(boolean enabled) {
		rightButton.setEnabled(enabled);
	}

	public void setLeftEnabled(boolean enabled) {
		leftButton.setEnabled(enabled);
	}

	public void hide() {
		if (panelView != null) {
			panelView.setVisibility(View.GONE);
			visible = false;
		}
	}

	public boolean isShowing() {
		return (panelView != null) && visible;
	}

	public void reset() {
		hide();

		if (leftButton != null) {
			leftButton.setEnabled(true);
		}

		if (rightButton != null) {
			rightButton.setEnabled(true);
		}

		setRequired(false);
	}

	public void setRequired(boolean required) {
		if (panelView != null) {
			// The background is redrawn only on a real change; before bindViews the flag stays
			// false, so the first change after binding still redraws.
			if (this.required != required) {
				updateBackground(required);
				this.required = required;
			}
		} else {
			this.required = false;
		}
	}

	public void setHandlePadding(boolean handlePadding) {
		this.handlePadding = handlePadding;
	}

	public void setVerticalOffsetDimen(int verticalOffsetDimensionId) {
		this.verticalOffsetDimen = verticalOffsetDimensionId;
	}

	@Override
	public void bindViews(View view) {
		panelView = view;

		applyPadding(true);

		leftButton = (Button) panelView.findViewById(R.id.button_left);
		leftButton.setOnClickListener(this);

		rightButton = (Button) panelView.findViewById(R.id.button_right);
		rightButton.setOnClickListener(this);

		RtlMirror.mirrorView(view);
	}

	@Override
	public void handleClick(View sender) {
		int id = sender.getId();
		if (id == R.id.button_left) {
			handleAction(leftAction);
		} else if (id == R.id.button_right) {
			handleAction(rightAction);
		}
		super.handleClick(sender);
	}

	private void handleAction(final PageButton actionButton) {
		if (actionButton != null) {
			// The listener gets the action's code only if the access request for its action kind
			// lets the callback run.
			requestAccessIfNeeded(actionButton.getActionKind(), new ActionConfirmer.Callback() {
				@Override
				public void run() {
					listener.onItemClick(actionButton.getCode());
				}
			});
		}
	}

	public void applyPadding(boolean addVerticalOffset) {
		if (handlePadding) {
			// Horizontal padding is button_bar_padding plus, when asked, the offset dimen: if
			// those are 16 and 8 px, left and right padding become 24 px, while top and bottom
			// padding are kept.
			int verticalOffset = ResourceText.getDimensionPixelSize(R.dimen.button_bar_padding) + (addVerticalOffset ? ResourceText.getDimensionPixelSize(verticalOffsetDimen) : 0);
			panelView.setPadding(verticalOffset, panelView.getPaddingTop(), verticalOffset, panelView.getPaddingBottom());
		}
	}

	public void setDarkMode(boolean darkMode) {
		if (this.darkMode != darkMode) {
			this.darkMode = darkMode;
			updateBackground(required);
		}
	}

	private void updateBackground(boolean required) {
		if (required == true) {
			// When required, the dark or light bar drawable is chosen; when not required, resource
			// 0 removes the background while the padding is kept.
			ViewUtils2.setBackgroundResourceKeepPadding(panelView, darkMode ? R.drawable.button_bar_background_dark : R.drawable.button_bar_background);
		} else {
			ViewUtils2.setBackgroundResourceKeepPadding(panelView, 0);
		}
	}


	@Override
	protected void onRelease() {
		listener = null;
		super.onRelease();
	}

}
