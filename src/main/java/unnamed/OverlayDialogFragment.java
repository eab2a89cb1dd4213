/*
 * Wraps an OverlayDialogHelper so this content fragment can be shown as an overlay over a parent
 * view. It carries an optional tag and a dismiss listener that is told when the helper reports
 * dismissal.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.quanorix.commongui.gui.helpers.OverlayDialogHelper;

public class OverlayDialogFragment extends BaseContentFragment {

	private Object tag = this;
	private DismissListener dismissListener;
	private OverlayDialogHelper overlayHelper = new OverlayDialogHelper();

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	public void setOnDismissListener(DismissListener onDismissListener) {
		dismissListener = onDismissListener;

		// The helper's dismiss callback is installed only here, so without this call the helper's
		// dismissals reach no one.
		overlayHelper.setDismissListener(new com.quanorix.commongui.gui.helpers.OverlayDialogHelper.DismissListener() {
			@Override
			public void onDismissed() {
				notifyDismissed();
			}
		});
	}

	public boolean show(View parentView) {
		return overlayHelper.showDialog(parentView, this);
	}

	/**
	 * Creates and binds the views without showing them.
	 */
	protected void preparePopup(View parentView) {
		overlayHelper.createPopup(parentView, this);
	}

	private void notifyDismissed() {
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}

	public void showInParent(View parentView) {
		overlayHelper.showDialog(parentView, this);

		// Unlike show, this path also installs the key listener and drops the helper's result.
		attachKeyListener();
	}

	public void dismiss() {
		// When no overlay is showing, the listener is called directly rather than through the
		// helper.
		if (overlayHelper.isShowing()) {
			overlayHelper.dismiss();
		} else {
			notifyDismissed();
		}
	}

	public boolean isShowing() {
		return overlayHelper.isShowing();
	}

	/**
	 * Every key release goes to notifyClick with the sending view's id. Returning true consumes it, so
	 * views beneath never see it.
	 */
	private void attachKeyListener() {
		overlayHelper.setKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
				// consume all key events
				if (event.getAction() == KeyEvent.ACTION_UP) {
					notifyClick(v.getId());
				}
				return true;
			}
		});
	}

	@Override
	protected void onRelease() {
		// Listeners on both this fragment and the helper are dropped, and the tag, which defaults
		// to this fragment, is cleared.
		dismissListener = null;
		overlayHelper.clearListeners();
		tag = null;
		super.onRelease();
	}

	public interface DismissListener {

		void onDismiss();

	}

}
