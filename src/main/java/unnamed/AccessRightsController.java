/*
 * Decides what the current user may do and for how long. PasswordManager holds the user and admin
 * password hashes, and SessionManager holds the live session rights; the handler methods route
 * password changes, login attempts and access checks between them. When SessionManager reports a
 * rights change, the listener re-decides whether admin-only events are blocked and fires
 * ACCESS_RIGHTS_CHANGED once per distinct value. A lock timer, armed and cancelled by screen
 * events, schedules LOCK_TIMEOUT_COMMAND after sessionTimeout milliseconds. The password-set flags
 * in SessionManager are resynced from the store after each password change.
 */
package unnamed;

import android.text.format.DateUtils;

import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.commands.InactiveHandler;

import static java.util.Arrays.asList;
import static unnamed.AccessRight.ADMIN;
import static unnamed.AccessRight.ALLOW_ONLY_ONE_ACTION;
import static unnamed.AccessRight.EVERYONE;
import static unnamed.AccessRight.USER;
import static unnamed.BaseScanPropertyGroup.LOCK_TIMEOUT_COMMAND;
import static unnamed.SessionState.INACTIVE;
import static unnamed.SettingKeys.CONFIRMATION_REQUIRED;

/**
 * Controller which handles all operations with access rights, including authorization.
 */
public class AccessRightsController extends AbstractHandlerOwner {

	/**
	 * Admin rights in SESSION mode: checkAccess blocks these only when the session does not allow
	 * ADMIN, because only MANDATORY mode also tests password protection.
	 */
	public static final AccessCredentials defaultAccess = new AccessCredentials(ADMIN, AuthorizationMode.SESSION);

	private final PasswordManager passwordStore = new PasswordManager();

	protected PasswordManager getPasswordStore() {
		return passwordStore;
	}

	/**
	 * Must stay below passwordStore, because Java runs field initializers in text order and moving
	 * it up would read a null store. The session starts INACTIVE with EVERYONE rights and the
	 * password flags read at construction.
	 */
	private final SessionManager accessManager = new SessionManager(INACTIVE, EVERYONE, passwordStore.hasUserPassword(), passwordStore.hasAdminPassword());

	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${674}")
	private AccessRights getCurrentAccessRights() {
		return accessManager.getAccessRights();
	}

	/**
	 * True while a lock timeout is scheduled; scheduleTimeout checks it so that repeated start
	 * events do not queue a second command.
	 */
	private boolean timerActive;

	private final SessionManager.Listener accessListener = new SessionManager.Listener() {
		@Override
		public void onAccessRightsChanged(AccessRights newAccessRights) {
			// Blocking is updated before the change event is fired.
			updateDispatcher();
			logAccessRightsChange(newAccessRights);
		}
	};

	@Override
	public void onStart() {
		// Announces the starting rights before the listener is attached, so the first
		// ACCESS_RIGHTS_CHANGED goes out even though nothing has changed yet.
		logAccessRightsChange(accessManager.getAccessRights());
		AccessInitializer.initialize();
		super.onStart();
		accessManager.setListener(accessListener);
	}

	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${673}")
	public void setPermanentAdminMode(boolean permanentAdminMode) {
		accessManager.setPermanentAdminMode(permanentAdminMode);
	}

	/**
	 * Last rights announced; null until the first call, and because equals(null) is false under
	 * the equals contract, the first call always fires.
	 */
	private AccessRights lastAccessRights = null;

	/**
	 * Fires ACCESS_RIGHTS_CHANGED only when the rights differ by equals from the last ones
	 * announced, so repeated reports of the same rights are absorbed.
	 */
	private void logAccessRightsChange(AccessRights currentAccessRights) {
		if (!currentAccessRights.equals(lastAccessRights)) {
			EventDispatcher.notifyEvent(ActivationScreens.ACCESS_RIGHTS_CHANGED);
			lastAccessRights = currentAccessRights;
		}
	}

	@Handler(declaredIn = ActivationScreens.class, key = "${301}")
	public void onUserLock() {
		lockSession();
	}

	@Handler(declaredIn = ActivationScreens.class, key = "${303}")
	@InactiveHandler
	public void onLockTimerStart() {
		// Does nothing if a timeout is already pending; the delay is whatever sessionTimeout holds
		// at that moment, which is 20 s unless authorize has changed it.
		scheduleTimeout();
	}

	@Handler(declaredIn = ActivationScreens.class, key = "${304}")
	public void onLockTimerStop() {
		cancelTimeout();
	}

	@Handler(declaredIn = ActivationScreens.class, key = "${305}")
	@InactiveHandler
	public void onTimeoutRescheduled() {
		// Because scheduleTimeout does nothing while timerActive is true, this schedules only when
		// no timeout is pending and does not push back an existing one.
		scheduleTimeout();
	}

	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${667}")
	public void resetAccess() {
		accessManager.resume();
	}

	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${653}")
	public void endAccessSession() {
		accessManager.interrupt();
		// Clears the flag so that the next timer start schedules a new timeout.
		timerActive = false;
	}

	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${652}")
	public void onSessionExpired() {
		lockSession();
	}

	/**
	 * Reports whether a password of the given kind is stored: ADMIN checks the admin password, any
	 * other non-null right checks the user password, and null returns true if either one exists.
	 */
	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${676}")
	public boolean hasAccessRights(AccessRight passwordType) {
		return passwordType != null
				? passwordType == AccessRight.ADMIN
					? passwordStore.hasAdminPassword()
					: passwordStore.hasUserPassword()

				: passwordStore.hasAdminPassword() || passwordStore.hasUserPassword();
	}

	/**
	 * Set new password.
	 */
	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${670}")
	public void setPassword(PasswordHash newPassword) {
		passwordStore.saveSha1Password(newPassword);
		// Takes the flag from the store rather than assuming the save worked.
		accessManager.setMasterPasswordSet(passwordStore.hasUserPassword());
		EventDispatcher.sendEvent(ActivationScreens.PASSWORD_SET);
	}

	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${669}")
	public void clearPassword() {
		passwordStore.clearUserPassword();
		// Sets the flag directly to false because the user password was just removed.
		accessManager.setMasterPasswordSet(false);
		EventDispatcher.sendEvent(ActivationScreens.PASSWORD_CLEARED);
	}

	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${671}")
	public void setUserPassword(PasswordHash newPassword) {
		passwordStore.saveCrc32Password(newPassword);
		accessManager.setAdminPasswordSet(passwordStore.hasAdminPassword());
	}


	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${672}")
	public void setSessionRights(AccessRight sessionRights) {
		accessManager.activate(sessionRights);
	}

	/**
	 * Example: a USER request with the admin password fails the user check and passes the admin
	 * check, so the session becomes ADMIN; success then depends on ADMIN rights allowing USER.
	 */
	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${668}")
	public boolean authorize(AuthorizationToken authorizationRequest) {
		AccessRight requiredAccessRight = authorizationRequest.getAccessRight();
		String pwd = authorizationRequest.getPassword();
		// Stored before the password is checked, so even a failed attempt changes the delay used
		// by later lock timers.
		sessionTimeout = authorizationRequest.getValidityPeriod();

		boolean wrongPwd = false;
		switch (requiredAccessRight) {
			case USER: {
				// A USER request also accepts the admin password and then grants ADMIN; a wrong
				// password locks the session.
				if (passwordStore.verifyPassword(USER, pwd)) {
					accessManager.activate(USER);
				}
				else if (passwordStore.verifyPassword(ADMIN, pwd)) {
					accessManager.activate(ADMIN);
				}
				else {
					lockSession();
					wrongPwd = true;
				}
				break;
			}

			case ALLOW_ONLY_ONE_ACTION: {
				// Only verifies the password and leaves the session rights unchanged, so success
				// still needs the current rights to allow ALLOW_ONLY_ONE_ACTION.
				if (passwordStore.verifyPassword(ALLOW_ONLY_ONE_ACTION, pwd)) {
					wrongPwd = false;
				}
				else {
					wrongPwd = true;
				}
				break;
			}

			case ADMIN: {
				if (passwordStore.verifyPassword(ADMIN, pwd)) {
					accessManager.activate(ADMIN);
				}
				else {
					// Unlike the USER case, a wrong admin password leaves the current session
					// active.
					wrongPwd = true;
				}
				break;
			}

			// Any other right, such as EVERYONE, skips the password check and succeeds if the
			// current rights allow it.
			default:
				break;
		}

		// A correct password is not enough: the resulting rights must also allow the requested
		// level.
		boolean succeed = wrongPwd == false
				? accessManager.getAccessRights().isAllowed(requiredAccessRight)
				: false;

		if (succeed) {
			EventDispatcher.sendEvent(ActivationScreens.AUTHORIZATION_SUCCEEDED);
		}
		else {
			EventDispatcher.sendEvent(ActivationScreens.AUTHORIZATION_FAILED);
		}

		return succeed;
	}

	protected void lockSession() {
		accessManager.deactivate();
	}

	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${675}")
	public boolean verifyCode(String verificationCode) {
		boolean result = false;
		String activationSeed = AppContext.getComponent(ApplicationInfo2.class).getActivationSeed();
		if(UnlockKeyManager.resetPassword(activationSeed, verificationCode)){
			result = true;
		}
		return result;
	}

	/**
	 * Returns true when access is blocked, not when it is granted. A MANDATORY request is blocked
	 * whenever isPasswordProtected reports true for its right, even if the session already allows
	 * that right.
	 */
	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${650}")
	public boolean checkAccess(AccessCredentials requestedAccess) {
		boolean result = false;
		AccessRights currentRights = accessManager.getAccessRights();
		AccessRight requiredRights = requestedAccess.getAccessRight();
		if (currentRights.isAllowed(requiredRights) == false ||
				requestedAccess.getAccessAuthorization() == AuthorizationMode.MANDATORY
						&& currentRights.isPasswordProtected(requiredRights)) {
			result = true; // access blocked
		}
		return result;
	}


	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${651}")
	public boolean isAdminAccess() {
		// Asks whether ADMIN is unlocked in the current rights, not merely whether it is allowed.
		return accessManager.getAccessRights().isUnlocked(ADMIN);
	}


	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${654}")
	public void setConfirmationRequired(boolean ignored) {
		Settings3.setValue(CONFIRMATION_REQUIRED, ignored);
	}
	
	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${655}")
	public boolean isConfirmationRequired() {
		return Settings3.getValue(CONFIRMATION_REQUIRED);
	}


	@Handler(declaredIn = ActivationScreens.class, key = "${342}")
	public void refreshAccessLevels() {
		// Re-reads both password flags from the store into SessionManager.
		accessManager.setAdminPasswordSet(passwordStore.hasAdminPassword());
		accessManager.setMasterPasswordSet(passwordStore.hasUserPassword());
	}

	/**
	 * Notifier tied to two admin-only events; updateDispatcher switches its block notifications on
	 * or off.
	 */
	private final BlockedAppNotifier adminOnlyDispatcher =
			new BlockedAppNotifier(this, asList(
					ActivationScreens.FIRST_ADMIN_ONLY_EVENT,
					ActivationScreens.SECOND_ADMIN_ONLY_EVENT));

	private void updateDispatcher() {
		// Blocking is on only when an admin password exists, permanent admin mode is off and the
		// current rights allow ADMIN; any other combination turns it off.
		if (accessManager.isAdminPasswordSet() &&
				accessManager.isPermanentAdminMode() == false &&
				accessManager.getAccessRights().isAllowed(ADMIN)) {
			adminOnlyDispatcher.enableBlockNotifications();
		}
		else {
			adminOnlyDispatcher.disableBlockNotifications();
		}
	}

	/**
	 * Delay before the lock command in milliseconds, 20 × 1000 = 20000, until authorize replaces
	 * it with a token's validity period.
	 */
	private long sessionTimeout = DateUtils.SECOND_IN_MILLIS * 20;

	private void scheduleTimeout() {
		if (timerActive == false) {
			LocationProviderCommand commandBus = ServiceLocator2.getComponent(LocationProviderCommand.class);
			commandBus.schedule(new Command(LOCK_TIMEOUT_COMMAND), sessionTimeout, 0);
			timerActive = true;
		}
	}

	private void cancelTimeout() {
		LocationProviderCommand commandBus = ServiceLocator2.getComponent(LocationProviderCommand.class);
		// Cancels by command key and always clears the flag, even when nothing was scheduled.
		commandBus.cancel(LOCK_TIMEOUT_COMMAND);
		timerActive = false;
	}

}
