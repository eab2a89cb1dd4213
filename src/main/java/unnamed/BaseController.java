/*
 * Base for view controllers: it owns a root view, forwards clicks to a ClickListener, and checks
 * actions against the current access rights, asking an ActionConfirmer when a right is missing.
 * Every click goes first to the command bus as a viewClicked message, then to handleClick, which
 * passes the view id on; when free mode is active and the access mode is FREE, the listener gets
 * onClosed instead of the id. release runs onRelease at most once, which unregisters command
 * handlers and drops the listener and confirmer.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseController implements ActionConfirmer, ActionProvider, ContentView, View.OnClickListener {

	private ClickListener clickListener;
	private View rootView;
	private LicenseCategory accessMode;
	private boolean freeModeActive = false;
	/**
	 * Right that this controller's own action needs; EVERYONE until set otherwise.
	 */
	private AccessRight accessRight = AccessRight.EVERYONE;
	private AccessRights currentRights = new AccessRights();

	private ActionConfirmer authorizationHandler;

	private boolean released = false;

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	protected void notifyClick(int viewId) {
		if (clickListener != null) {
			// Listener exceptions are logged and swallowed, so a failing handler does not break
			// click dispatch.
			try {
				if (isFreeModeActive() && (accessMode == LicenseCategory.FREE)) {
					clickListener.onClosed();
				} else {
					clickListener.onItemClick(viewId);
				}
			} catch (Exception ex) {
				Logger.log(LogZones.FLAG_ERROR, BaseController.class, "${603}", ex);
			}
		}
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public final void onClick(View v) {
		// The bus message goes out before handling; onClick is final, so subclasses change
		// behaviour by overriding handleClick.
		CommandBus.message(PageEvents.viewClicked, v);
		handleClick(v);
	}

	public void handleClick(View v) {
		notifyClick(v.getId());
	}

	public void setAccessMode(LicenseCategory type) {
		accessMode = type;
	}

	public LicenseCategory getAccessMode() {
		return accessMode;
	}

	public void setFreeModeActive(boolean value) {
		freeModeActive = value;
	}

	public void setPremiumFeature(boolean premiumFeature) {
		setFreeModeActive(premiumFeature);
	}

	/*
	 * Binding the controller to the page that handles its clicks, and to the confirmer of access
	 * rights.
	 */
	public void bindPage(ClickListener page) {
		setClickListener(page);
	}

	public void attachTo(ClickListener page) {
		setClickListener(page);
	}

	public void setController(ClickListener controller) {
		setClickListener(controller);
	}

	public void attach(ActionConfirmer handler) {
		setAuthorizationHandler(handler);
	}

	public boolean isFreeModeActive() {
		return freeModeActive;
	}

	public void setAccessRight(AccessRight action) {
		this.accessRight = action;
	}

	@Override
	public AccessRight getActionKind() {
		return accessRight;
	}

	public void setCurrentRights(AccessRights rights) {
		currentRights = rights;
	}

	public AccessRights getCurrentRights() {
		return currentRights;
	}

	/**
	 * True when the current rights do not allow this controller's own access right.
	 */
	protected boolean lacksAccessRight() {
		return !currentRights.isAllowed(accessRight);
	}

	public boolean lacksRight(AccessRight right) {
		return !currentRights.isAllowed(right);
	}

	public void setAuthorizationHandler(ActionConfirmer handler) {
		this.authorizationHandler = handler;
	}

	public ActionConfirmer getAuthorizationHandler() {
		return authorizationHandler;
	}

	@Override
	public void confirm(AccessRight protectedItem, Callback callback) {
		// Without a handler the request is dropped and the callback never runs.
		if (authorizationHandler != null) {
			authorizationHandler.confirm(protectedItem, callback);
		}
	}

	public void requestAccessIfNeeded(AccessRight right, ActionConfirmer.Callback callback) {
		// Only a missing right goes through confirmation; otherwise the callback runs at once,
		// inside this call.
		if (lacksRight(right)) {
			confirm(right, callback);
		} else {
			callback.run();
		}
	}

	@Override
	public View getRootView() {
		return rootView;
	}

	protected void setView(View view) {
		rootView = view;
	}

	public void onResume() {

	}

	public final void release() {
		// The flag makes repeated calls run onRelease only once.
		if (!released) {
			released = true;
			onRelease();
		}
	}


	protected void onRelease() {
		// Command-handler subclasses are unregistered from the bus here, so overrides must call
		// super.
		if (this instanceof CommandHandler) {
			CommandBus.unregister((CommandHandler) this);
		}
		clickListener = null;
		authorizationHandler = null;
	}

	public interface ModeChangeListener {
		void onModeChanged(LicenseCategory licenseType);
	}

	public static interface ClickListener {
		void onItemClick(int id);

		void onClosed();
	}

}
