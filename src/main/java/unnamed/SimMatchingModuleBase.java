/*
 * Watches the SIM card and sends DEVICE_LOCK with reason 2 when an untrusted SIM becomes ready, or
 * with reason 1 once the SIM has been absent for 30 seconds. refreshState is the one decision
 * point; start, activation, setting changes, the scheduled lock check and unlock handling all end
 * in it, and it does nothing while the module is inactive. lastImsi, lostSince and absentOnLock
 * carry state between those calls. Trusted SIMs live in AntitheftSettings.TRUSTED_SIM_LIST and are
 * read and edited through the handler methods.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.ArrayList;
import java.util.List;

public abstract class SimMatchingModuleBase extends ParentDependentModule {
	/**
	 * Copy of AntitheftSettings.SIM_MATCHING_ACTIVE, read in onStart and re-read when that setting
	 * changes; onTrustedSimChanged decides from it whether to switch the module.
	 */
	private boolean simMatchingEnabled;
	/**
	 * IMSI last seen in the READY state; null means none yet, so the next READY check treats the
	 * SIM as changed.
	 */
	private String lastImsi = null;
	/**
	 * Clock time when the SIM was first found absent, or -1 while it is not marked lost.
	 */
	private long lostSince = -1;
	/**
	 * Set when an unlock with reason 1 finds the SIM still absent; while true, an absent SIM no
	 * longer starts or reaches the 30-second lock until a READY check clears it.
	 */
	private boolean absentOnLock = false;
	
	public SimMatchingModuleBase() {
		super(null, AntitheftSettings.SIM_MATCHING_ACTIVE, StatusEvents.SIM_MATCHING_CHANGED, AntispamSettings2.ruleAllowed);
	}
	
	@Override
	public ProductModule getHandlerType() {
		return ProductModule.ANTITHEFT_SIM_MATCHING;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Registering before the read below means a change made in between still reaches
		// onSettingChanged.
		Settings3.addListener(AntitheftSettings.SIM_MATCHING_ACTIVE, this);
		Settings3.addListener(AntitheftSettings.TRUSTED_SIM_LIST, this);
	
		simMatchingEnabled = Settings3.getValue(AntitheftSettings.SIM_MATCHING_ACTIVE);

		AppContext.log(SimMatchingTable.class, SimMatchingTable.initLogPrefix);		
		
		// Evaluates the SIM at once instead of waiting for the first event.
		refreshState();
	}

	@Override
	public void activate() {
		ServiceStateMonitor.startListening();
		// Clearing lastImsi makes the next READY check treat the inserted SIM as new, so an
		// untrusted SIM already in the phone is still reported.
		resetImsi();

		super.activate();
	}

	@Override
	public void deactivate() {
		ServiceStateMonitor.stopListening();
		
		super.deactivate();
	}

	@Override
	public void onSettingChanged(SettingKey<?> key, Object item, ListChangeType action) {
		super.onSettingChanged(key, item, action);
		
		// Switching SIM matching on or off clears lastImsi so the current SIM is compared with the
		// trusted list again.
		if (AntitheftSettings.SIM_MATCHING_ACTIVE.equals(key)) { // SIM matching watcher flag
			simMatchingEnabled = Settings3.getValue(AntitheftSettings.SIM_MATCHING_ACTIVE);
			
			resetImsi();
		} else if (AntitheftSettings.TRUSTED_SIM_LIST.equals(key)) { // Trusted SIM list
			onTrustedSimChanged(key, item, action);
		}
	}
	
	private void onTrustedSimChanged(SettingKey<?> key, Object item, ListChangeType action) {
		// Acts only when the changed entry has the IMSI now in the phone: removing it while
		// matching is on switches the module off, and adding it while matching is off switches it
		// on. A blank current IMSI never matches. Either way resetImsi then re-runs the check.
		if (key == AntitheftSettings.TRUSTED_SIM_LIST && item != null) {
			TelephonyInfo subscriberIdentityModule = Components.getComponent(TelephonyInfo.class);
			String imsi = subscriberIdentityModule.getImsi();
			
			// the current SIM was added to or removed from the trusted list
			if (!StringUtils.isBlank(imsi) && imsi.equals(((TrustedSim)item).getImsi())) {
				if (simMatchingEnabled && action == ListChangeType.LIST_REMOVED) {
					setActive(Boolean.valueOf(false));
				} else if (!simMatchingEnabled && action == ListChangeType.LIST_ADDED) {
					setActive(Boolean.valueOf(true));
				}
			}
		}
		
		resetImsi();
	}

	private void resetImsi() {
		// Forgets the last IMSI and re-runs refreshState, so a READY SIM is compared with the
		// trusted list again and can cause a new lock.
		lastImsi = null;
		
		refreshState();
	}
	
	@Handler(declaredIn = StatusEvents.class, key = "${991}")
	private void onLockCheck() {
		TelephonyInfo.SimState simState = Components.getComponent(TelephonyInfo.class).getSimState();
		// A SIM found absent at the scheduled check also forgets lastImsi, so reinserting the same
		// card later counts as a change.
		if (simState == TelephonyInfo.SimState.ABSENT) {
			lastImsi = null;
		}

		refreshState();
	}

	/**
	 * Logs the reason with lastImsi, then sends DEVICE_LOCK with it; the callers here pass 1 for a
	 * long absence and 2 for an untrusted SIM.
	 */
	private void sendLockReason(int lockReason) {
		AppContext.logValue(SimMatchingTable.class, SimMatchingTable.ldLogPrefix, lockReason, lastImsi);
		
		CommandBus.sendCommand(EventTypes.DEVICE_LOCK, lockReason);
	}

	@Handler(declaredIn = StatusEvents.class, key = "${352}")
	private void refreshState() {
		// Every path that re-evaluates the SIM passes here, so an inactive module ignores all SIM
		// state.
		if (!isActive()) {
			return;
		}

		TelephonyInfo.SimState simState = Components.getComponent(TelephonyInfo.class).getSimState();

		AppContext.log(SimMatchingTable.class, SimMatchingTable.cssLogPrefix, simState);

		switch (simState) {
			case ABSENT:
				handleAbsentState();
				break;
			case READY:
				handleReadyState();
				break;
			// LOCKED cancels a pending check and clears the lost mark like READY does, but
			// compares no IMSI.
			case LOCKED:
				cancelLockCheck();
				clearLost();

				break;
			// UNKNOWN only clears the lost mark; a check already scheduled still fires and
			// re-reads the state then.
			case UNKNOWN:
				clearLost();

				break;
			default:
				break;
		}
	}

	private void handleReadyState() {
		// Without READ_PHONE_STATE nothing here runs, including the cancel of a pending check and
		// the reset of absentOnLock.
		if (PermissionUtils.hasPermissions("android.permission.READ_PHONE_STATE")) {
			TelephonyInfo subscriberIdentityModule = Components.getComponent(TelephonyInfo.class);

			// A ready SIM ends any absence: the pending LOCK_CHECK is dropped and lostSince goes
			// back to -1.
			cancelLockCheck();
			clearLost();

			String imsi = subscriberIdentityModule.getImsi();
			// Fires once per distinct IMSI, because lastImsi is updated before the trusted check,
			// and an empty trusted list never locks. Example: lastImsi null, SIM A inserted, list
			// holds only B, so lastImsi becomes A, reason 2 is sent and IMSI_CHANGED carries A;
			// the next refresh sees A again and stops here.
			if (!"".equals(imsi) && !imsi.equals(lastImsi)) { // SIM changed
				lastImsi = imsi;

				if (Settings3.getList(AntitheftSettings.TRUSTED_SIM_LIST).size() > 0 && !isTrustedSimPresent()) {
					sendLockReason(2);

                    CommandBus.sendCommand(StatusEvents.IMSI_CHANGED, imsi);
				}
			}

			AppContext.log(SimMatchingTable.class, SimMatchingTable.ciLogPrefix, subscriberIdentityModule.getNetworkOperatorName(), subscriberIdentityModule.getSimOperatorName(), subscriberIdentityModule.isNetworkRoaming());

            // A ready SIM re-arms the absence check after an unlock that had set absentOnLock.
            absentOnLock = false;
		}
	}

	private void handleAbsentState() {
		// markLost keeps the first timestamp, so repeated ABSENT refreshes measure from the
		// original loss.
		if (shouldCheckLost()) {
			markLost();

			long elapsedSinceLost = elapsedSinceLost();
			// Example: lost 12000 ms ago, so LOCK_CHECK is scheduled 18000 ms out; when it fires,
			// onLockCheck re-runs refreshState and, with the SIM still absent, about 30000 ms have
			// passed and reason 1 is sent. Until something clears lostSince, each later ABSENT
			// refresh passing shouldCheckLost sends reason 1 again.
			if (elapsedSinceLost < 30000) { // schedule lock check
				scheduleLockCheck(30000 - elapsedSinceLost);
			} else { // SIM absent long enough, send lock reason directly
				sendLockReason(1);
			}
		}
	}

	private boolean shouldCheckLost() {
		// With airplane mode on, ABSENT neither starts nor advances the wait, but a timestamp set
		// earlier is kept.
		return !absentOnLock && FeatureFlags2.isThirdFlagSet() && !Components.getComponent(TelephonyInfo.class).isAirplaneModeOn();
	}

	/**
	 * The argument is the remaining delay in milliseconds, computed by handleAbsentState.
	 */
	private void scheduleLockCheck(long elapsedSinceLost) {
		LocationProviderCommand scheduler = ComponentRegistry.getCommandScheduler(LocationProviderCommand.class);
		Command lockCheck = new Command(StatusEvents.LOCK_CHECK);
		scheduler.schedule(lockCheck, elapsedSinceLost, 0);
	}

	/**
	 * Callers mark the SIM lost first, so lostSince holds a real timestamp here.
	 */
	private long elapsedSinceLost() {
		long now = ComponentRegistry.getComponent(Clock.class).getCurrentTime();
		
		return now - lostSince;
	}

	/**
	 * Runs whenever the SIM is READY or LOCKED: it reports state 1 through LOCK_CHECK_STATE and
	 * removes any pending LOCK_CHECK.
	 */
	private void cancelLockCheck() {
		CommandBus.sendCommand(EventTypes.LOCK_CHECK_STATE, 1);

		LocationProviderCommand scheduler = ComponentRegistry.getCommandScheduler(LocationProviderCommand.class);
		scheduler.cancel(StatusEvents.LOCK_CHECK);
	}
	
	private void markLost() {
		// The guard keeps the first loss time; without it each ABSENT refresh would restart the
		// 30-second wait and the lock would never come.
		if (!isLost()) {
			lostSince = ComponentRegistry.getComponent(Clock.class).getCurrentTime();
		}
	}

	private void clearLost() {
		lostSince = -1;
	}
	
	private boolean isLost() {
		return lostSince != -1;
	}
	
	@Handler(declaredIn = AntispamSettings2.class, key = "${959}")
	private static boolean isTrustedSimPresent() {
		// Returns true only with READ_PHONE_STATE granted, a non-blank current IMSI and a trusted
		// entry holding that IMSI; every other case gives false.
		boolean trusted = false;
		
		if (PermissionUtils.hasPermissions("android.permission.READ_PHONE_STATE")) {
			TelephonyInfo subscriberIdentityModule = Components.getComponent(TelephonyInfo.class);
			
			String currentImsi = subscriberIdentityModule.getImsi();
			if (!StringUtils.isBlank(currentImsi)) {
				// backup trusted list to avoid concurrent modification
				List<TrustedSim> trustedSims = new ArrayList<TrustedSim>(getTrustedSims());
				
				for (TrustedSim sim : trustedSims) {
					String trustedSimImsi = sim.getImsi();
					if (!StringUtils.isBlank(trustedSimImsi)) {
						// The loop stops at the first match, so blank entries after it stay stored
						// until a later call reaches them.
						if (currentImsi.equals(trustedSimImsi)) {
							trusted = true;	
							break;
						}
					} else { // remove SIM without IMSI
						// A presence check can therefore change the stored trusted list as a side
						// effect.
						Settings3.removeItem(AntitheftSettings.TRUSTED_SIM_LIST, sim);
					}
				}
			}
		}
		
		return trusted;
	}
	
	@Handler(declaredIn = AntispamSettings2.class, key = "${958}")
	private static String getCurrentImsi() {
		TelephonyInfo subscriberIdentityModule = Components.getComponent(TelephonyInfo.class);
		
		String currentImsi = subscriberIdentityModule.getImsi();
		
		return currentImsi;
	}
	
	@Handler(declaredIn = AntispamSettings2.class, key = "${963}")
	private TrustedSim getTrustedSim(int index) {
		return Settings3.getList(AntitheftSettings.TRUSTED_SIM_LIST).get(index);
	}
	
	@Handler(declaredIn = AntispamSettings2.class, key = "${964}")
	private static List<TrustedSim> getTrustedSims() {
		return Settings3.getList(AntitheftSettings.TRUSTED_SIM_LIST);
	}
	
	@Handler(declaredIn = AntispamSettings2.class, key = "${965}")
	private static int getTrustedSimCount() {
		return Settings3.getList(AntitheftSettings.TRUSTED_SIM_LIST).size();
	}
	
	@Handler(declaredIn = AntispamSettings2.class, key = "${960}")
	private static void addTrustedSim(TrustedSim item) {
		// Writes through setValue, while appendTrustedSim below uses addItem.
		Settings3.setValue(AntitheftSettings.TRUSTED_SIM_LIST, item);
	}
	
	@Handler(declaredIn = AntispamSettings2.class, key = "${966}")
	private static void removeTrustedSim(TrustedSim item) {
		Settings3.removeItem(AntitheftSettings.TRUSTED_SIM_LIST, item);
	}
	
	@Handler(declaredIn = AntispamSettings2.class, key = "${962}")
	private static void appendTrustedSim(TrustedSim item) {
		Settings3.addItem(AntitheftSettings.TRUSTED_SIM_LIST, item);
	}
	
	/**
	 * Runs when the device is unlocked (DEVICE_UNLOCKED), with the reason of the lock. Reason 1
	 * records whether the SIM is still absent. Reason 2 raises UNKNOWN_SIM only if a READY SIM is
	 * still untrusted. Other reasons are ignored.
	 */
	@Handler(declaredIn = StatusEvents.class, key = "${298}")
	private void onLockReason(int reason) {
		AppContext.logValue(SimMatchingTable.class, SimMatchingTable.udLogPrefix, reason);
		
		switch (reason) {
			case 1:
				if (Components.getComponent(TelephonyInfo.class).getSimState() == TelephonyInfo.SimState.ABSENT) {
                    absentOnLock = true;
				} else {
                    absentOnLock = false;
				}
				// With absentOnLock just set, this refresh no longer starts the absence wait for
				// an absent SIM, while a present SIM is checked as usual.
				refreshState();
				
				break;
			case 2:
				if (Components.getComponent(TelephonyInfo.class).getSimState() == TelephonyInfo.SimState.READY && !isTrustedSimPresent()) {
					CommandBus.sendCommand((CommandCode) UnknownSimEvents.UNKNOWN_SIM);
				}
				
				break;
		}
	}
	
	/**
	 * Subclasses decide what a lock request with the given reason does; the handler annotation is
	 * declared here for them.
	 */
	@Handler(declaredIn = StatusEvents.class, key = "${297}")
	protected abstract void onLockRequested(int lockReason);
	

}
