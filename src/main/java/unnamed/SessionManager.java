/*
 * Keeps the app protection session state, the right chosen for the session and whether master and
 * admin passwords are set, and turns them into an AccessRights object. Every effective change goes
 * through refreshState, which rebuilds that object and then hands it to the listener, if one is
 * set. While permanent admin mode is on, activate, deactivate, interrupt and resume do nothing,
 * and the session right is ADMIN.
 */
package unnamed;

public class SessionManager {
	private boolean permanentAdminMode = false;
	private AccessRight accessRight;
	private SessionState sessionState;
	private boolean masterPasswordSet;
	private boolean adminPasswordSet;
	private Listener listener;
	private AccessRights accessRights;

	public SessionManager(SessionState sessionState, AccessRight accessRight, boolean isMasterPwdSet, boolean isAdminPwdSet) {
		this.accessRight = accessRight;
		this.sessionState = sessionState;
		this.masterPasswordSet = isMasterPwdSet;
		this.adminPasswordSet = isAdminPwdSet;
		// The initial rights, like later rebuilds, go through
		// currentAccessRight, which also considers the state.
		this.accessRights = new AccessRights(currentAccessRight(), isMasterPwdSet, isAdminPwdSet);
	}


	/**
	 * Switching the mode also forces the state: ACTIVE when turning it on, INACTIVE when turning
	 * it off.
	 */
	public void setPermanentAdminMode(boolean permanentAdminMode) {
		if (this.permanentAdminMode != permanentAdminMode) {
			this.sessionState = permanentAdminMode ? SessionState.ACTIVE : SessionState.INACTIVE;
			this.permanentAdminMode = permanentAdminMode;
			refreshState();
		}
	}

	public boolean isPermanentAdminMode() {
		return permanentAdminMode;
	}

	public void activate(AccessRight sessionAccessRight) {
		if (!permanentAdminMode) {
			// Rebuilds only when the session is not active or the requested right is not yet
			// allowed; otherwise the earlier right stays.
			if (sessionState != SessionState.ACTIVE || !accessRights.isAllowed(sessionAccessRight)) {
				this.sessionState = SessionState.ACTIVE;
				this.accessRight = sessionAccessRight;
				refreshState();
			}
		}
	}

	public void deactivate() {
		if (!permanentAdminMode) {
			if (sessionState != SessionState.INACTIVE) {
				sessionState = SessionState.INACTIVE;
				refreshState();
			}
		}
	}

	public void interrupt() {
		if (!permanentAdminMode) {
			if (sessionState != SessionState.INTERRUPTED) {
				sessionState = SessionState.INTERRUPTED;
				refreshState();
			}
		}
	}

	public void resume() {
		if (!permanentAdminMode) {
			// Only an interrupted session resumes, and it keeps the right it was activated with.
			if (sessionState == SessionState.INTERRUPTED) {
				sessionState = SessionState.ACTIVE;
				refreshState();
			}
		}
	}


	public void setAdminPasswordSet(boolean isAdminPwdSet) {
		if (this.adminPasswordSet != isAdminPwdSet) {
			this.adminPasswordSet = isAdminPwdSet;
			refreshState();
		}
	}

	public boolean isAdminPasswordSet() {
		return adminPasswordSet;
	}

	public void setMasterPasswordSet(boolean isMasterPwdSet) {
		if (this.masterPasswordSet != isMasterPwdSet) {
			this.masterPasswordSet = isMasterPwdSet;
			refreshState();
		}
	}

	/**
	 * The rebuild comes first so that the listener receives the new rights.
	 */
	private void refreshState() {
		rebuildAccessRights();
		notifyListener();
	}


	public void setListener(Listener listener) {
		this.listener = listener;
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onAccessRightsChanged(getAccessRights());
		}
	}


	private void rebuildAccessRights() {
		this.accessRights = new AccessRights(currentAccessRight(), masterPasswordSet, adminPasswordSet);
	}

	public AccessRights getAccessRights() {
		return accessRights;
	}

	/**
	 * Outside permanent admin mode, only an ACTIVE session carries its chosen right; INACTIVE and
	 * INTERRUPTED fall back to EVERYONE.
	 */
	private AccessRight currentAccessRight() {
		AccessRight result = AccessRight.EVERYONE; // unlocked right is everyone by default
		if (permanentAdminMode) {
			result = AccessRight.ADMIN;
		} else if (sessionState == SessionState.ACTIVE) {
			result = this.accessRight;
		}
		return result;
	}



	public interface Listener {
		void onAccessRightsChanged(AccessRights rights);
	}
}
