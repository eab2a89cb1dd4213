/*
 * Receives SMS broadcasts, parses command messages, and runs lock, find, siren, wipe and
 * remote-reset actions, replying to the sender by queued SMS. REMOTE_RESET runs only when the
 * sender is an enabled trusted friend, whether or not the module is on. Every other command needs
 * the module on, a correct password, and, for WIPE, a premium license. FIND sends two location
 * requests and keeps onSmsSent active until both are answered; the pending requests, the first
 * location and the sender live in fields between these calls. WIPE stores the caller's number so a
 * later handler can send the completion message.
 */
package unnamed;

import android.content.Intent;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.commands.InactiveHandler;

import java.util.LinkedList;
import java.util.List;

/**
 * Handles all SMS commands.
 */
public class SmsCommandHandler extends AbstractHandlerOwner implements BroadcastHandler {

	@Override
	public void onStart() {
		super.onStart();
		// Broadcasts the stored module state once at start so listeners begin in step with the
		// setting.
		updateSmsCommandsState(isSmsCommandsEnabled());
	}

	@Override
	public ProductModule getHandlerType() {
		return ProductModule.SMS_COMMANDS;
	}

	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${1122}")
	public void setSmsCommandsEnabled(boolean activate) {
		Settings3.setValue(AntitheftSettings.smsCommandsModuleSetting, activate);
		updateSmsCommandsState(activate);
	}

	private void updateSmsCommandsState(boolean isActive) {
		// Every module state change, including the one at start, is broadcast as
		// PROTECTION_CHANGED.
		CommandBus.send(GeneralSettingKeys.PROTECTION_CHANGED, isActive);
	}

	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${974}")
	public boolean handleSms(SmsMessage2 message) {
		boolean handled = false;

		// The trusted-sender check runs first because it is a second way in when the module is
		// off.
		boolean isRemoteResetAllowed = isRemoteResetSender(message.getSender());

		// Example: with the module off and the SMS from an enabled friend, parsing still runs, but
		// only REMOTE_RESET passes isCommandAllowed.
		if (isSmsCommandsEnabled() || isRemoteResetAllowed) {
			SmsCommand command = SmsCommandParser.parse(message);
			// A null command means no pattern matched; the SMS is reported unhandled.
			if (command != null && isCommandAllowed(command, isRemoteResetAllowed)) {
				handled = true;
				executeCommand(command);
			}
		}

		return handled;
	}

	@Override
	public void onReceive(CoreReceiver receiver, Intent intent, String action) {
		if (IntentActions.SMS_RECEIVED.equals(action)) {
			// A null parse result, or a broadcast another receiver already aborted, skips
			// handling, so handleSms is not run.
			SmsMessage2 sms = Components.getComponent(SmsHelper.class).parseSms(intent.getExtras());
			// a handled command SMS is not passed on to other receivers
			if (sms != null && !receiver.getAbortBroadcast() && handleSms(sms)) {
				receiver.abortBroadcast();
			}
		}
	}

	private boolean isCommandAllowed(SmsCommand command, boolean isRemoteResetAllowed) {
		// The ternary binds looser than &&, so non-reset commands need the module on, the password
		// check and the license check all together.
		return command.getType() == SmsCommandType.REMOTE_RESET ? isRemoteResetAllowed : isSmsCommandsEnabled() && checkPassword(command.getPassword())
				&& isAllowedForCommand(command.getType());
	}

	private boolean isSmsCommandsEnabled() {
		return Settings3.getValue(AntitheftSettings.smsCommandsModuleSetting);
	}

	private boolean checkPassword(String sentPassword) {
		boolean result;

		// The master-password setting chooses which of two command-bus checks verifies the sent
		// password; the reply is unboxed into the result.
		boolean useMasterPassword = Settings3.getValue(AntitheftSettings.smsCommandsMasterPasswordSetting);
		if (useMasterPassword) {
			result = (boolean) CommandBus.send(AntiTheftSettingKeys.stringBooleanKey, sentPassword).get();
		} else {
			result = (boolean) CommandBus.send(AntiTheftSettingKeys.stringBooleanKey2, sentPassword).get();
		}

		return result;
	}

	private boolean isAllowedForCommand(SmsCommandType commandType) {
		boolean result = true;

		// Only WIPE has a license condition; every other type is allowed here.
		if (commandType == SmsCommandType.WIPE) {
			result = LicenseUtils2.isPremium();
		}

		return result;
	}

	private boolean isRemoteResetSender(String messageSender) {
		boolean isRemoteResetAllowed = false;

		// Disabled friends are skipped, and the search stops at the first enabled friend whose
		// numbers include the sender.
		for (TrustedContact friend : getFriends()) {
			if (!friend.isEnabled()) {
				continue;
			}

			List<String> friendPhoneNumbers = friend.getNumbers();
			if (NumberMatcher.contains(friendPhoneNumbers, messageSender)) {
				isRemoteResetAllowed = true;
				break;
			}
		}

		return isRemoteResetAllowed;
	}

	@SuppressWarnings("unchecked")
	private List<TrustedContact> getFriends() {
		return (List<TrustedContact>) CommandBus.send(AntispamSettings2.whenNumbers).get();
	}

	private void executeCommand(SmsCommand command) {
		// Stored for the asynchronous location replies; the next command overwrites it, so replies
		// go to whoever sent the latest command.
		senderNumber = command.getSender();
		// Records the command code in the application log context before the action runs.
		AppContext.putValue(ApplicationLog.class, ApplicationLog.scPrefix, command.getType().getCode());

		switch (command.getType()) {
		case LOCK:
			Analytics.trackEventType(AnalyticsEvent2.EVENT_SMS_COMMAND_LOCK);
			executeLock(command);
			break;

		case FIND:
			Analytics.trackEventType(AnalyticsEvent2.EVENT_SMS_COMMAND_FIND);
			executeFind(command);
			break;

		case SIREN:
			Analytics.trackEventType(AnalyticsEvent2.EVENT_SMS_COMMAND_SIREN);
			executeSiren(command);
			break;

		case WIPE:
			Analytics.trackEventType(AnalyticsEvent2.EVENT_SMS_COMMAND_WIPE);
			executeWipe(command);
			break;

		case REMOTE_RESET:
			Analytics.trackEventType(AnalyticsEvent2.EVENT_SMS_COMMAND_REMOTE_RESET);
			executeRemoteReset(command);
			break;

		default:
			break;
		}
	}

	/**
	 * Saves the command state first, then switches lock mode, then confirms to the sender.
	 */
	private void executeLock(SmsCommand command) {
		saveCommandState(command);
		CommandBus.send(EventTypes.LOCK_MODE, Integer.valueOf(4));
		sendSms(command.getSender(), AntitheftSmsMessages.buildConfirmMessage(SmsCommandType.LOCK));
	}

	private void executeFind(SmsCommand command) {
		// Switches on the location result handler, onSmsSent, which finishIfDone switches off
		// again once both requests are answered.
		CommandBus.activateCode(this, ExtendedEventTypes.locationResultEvent, true);
		firstPendingRequest = new LocationRequest(LocationRequestType.ANY_ACCURACY_SHORT);
		secondPendingRequest = new LocationRequest(LocationRequestType.FINE);
		// Both requests go out at once; the short any-accuracy one serves a quick first reply and
		// the fine one a refined second reply.
		CommandBus.send(EventTypes.LOCATION_REQUEST, firstPendingRequest);
		CommandBus.send(EventTypes.LOCATION_REQUEST, secondPendingRequest);
		sendSms(command.getSender(), AntitheftSmsMessages.buildConfirmMessage(SmsCommandType.FIND));
	}

	/**
	 * Quick location from the current FIND, compared with the fine one so an identical result is
	 * not sent twice.
	 */
	private Location lastLocation;
	/**
	 * Outstanding requests; each is set to null when its result arrives, and both null means FIND
	 * is finished.
	 */
	private LocationRequest firstPendingRequest;
	private LocationRequest secondPendingRequest;
	private String senderNumber;

	private void executeSiren(SmsCommand command) {
		saveCommandState(command);
		CommandBus.send(AntispamSettings2.hourFlag, Integer.valueOf(4));
		sendSms(command.getSender(), AntitheftSmsMessages.buildConfirmMessage(SmsCommandType.SIREN));
	}

	/**
	 * The caller is stored before the confirm and started messages, and before the wipe command is
	 * sent, so completion can still be reported afterwards.
	 */
	private void executeWipe(SmsCommand command) {
		Settings3.setValue(AntitheftSettings.wipeCallerNumberSetting, command.getSender());
		sendSms(command.getSender(), AntitheftSmsMessages.buildConfirmMessage(SmsCommandType.WIPE));
		sendSms(command.getSender(), AntitheftSmsMessages.buildWipeStartedMessage());
		CommandBus.send(AntispamSettings2.ruleExtraOne);
	}

	private void executeRemoteReset(SmsCommand command) {
		// The clear event is sent before the finish event.
		CommandBus.send(EventTypes.REMOTE_RESET_CLEAR);
		CommandBus.send(EventTypes.REMOTE_RESET_FINISH);
		sendSms(command.getSender(), AntitheftSmsMessages.buildConfirmMessage(SmsCommandType.REMOTE_RESET));
	}

	/**
	 * Sends the wipe finished SMS to the stored wipe caller, if any, and clears the stored 'wipe caller' setting.
	 */
	@Handler(declaredIn = GeneralSettingKeys.class, key = "${990}")
	public void sendPendingWipeConfirmation() {
		// A blank or empty stored number means no wipe is pending, so nothing is sent.
		String wipeCallerNumber = Settings3.getValue(AntitheftSettings.wipeCallerNumberSetting);
		if (!StringUtils.isBlank(wipeCallerNumber)) {
			sendSms(wipeCallerNumber, AntitheftSmsMessages.buildWipeFinishedMessage());
			// Cleared to empty so the finished message goes out once.
			Settings3.setValue(AntitheftSettings.wipeCallerNumberSetting, "");
		}
	}

	@Handler(declaredIn = GeneralSettingKeys.class, key = "${357}")
	@InactiveHandler
	public void onSmsSent(LocationResult response) {
		// Results are matched to the pending requests by equals; results for any other request are
		// ignored.
		if (response.getRequest().equals(firstPendingRequest)) {
			onQuickLocation(response.getLocation());
			firstPendingRequest = null;
			finishIfDone();
		} else if (response.getRequest().equals(secondPendingRequest)) {
			onFineLocation(response.getLocation());
			secondPendingRequest = null;
			finishIfDone();
		}
	}

	private void finishIfDone() {
		if (firstPendingRequest == null && secondPendingRequest == null) {
			CommandBus.activateCode(this, ExtendedEventTypes.locationResultEvent, false);
		}
	}

	/**
	 * Stored even when empty, so the fine result is compared against it either way; an empty quick
	 * result sends nothing.
	 */
	private void onQuickLocation(Location quickLocation) {
		lastLocation = quickLocation;
		if (!quickLocation.isEmpty()) {
			sendSms(senderNumber, formatLocation(quickLocation));
		}
	}

	/**
	 * An empty fine result sends the unavailable message even if a quick location was already
	 * sent. A fine location equal to the quick one sends nothing, so the sender then receives just
	 * one location SMS.
	 */
	private void onFineLocation(Location fineLocation) {
		if (fineLocation.isEmpty()) {
			sendSms(senderNumber, AntitheftSmsMessages.buildFindUnavailableMessage());
		} else if (!fineLocation.equals(lastLocation)) {
			sendSms(senderNumber, formatLocation(fineLocation));
		}
	}

	/**
	 * Builds the reply from latitude, longitude and accuracy.
	 */
	private String formatLocation(Location loc) {
		return AntitheftSmsMessages.buildLocationFoundMessage(loc.getLatitude(), loc.getLongitude(), loc.getAccuracy());
	}

	private void sendSms(String recipient, String message) {
		// Untagged messages use the tag -1L.
		sendSmsWithTag(-1L, recipient, message);
	}

	private void sendSmsWithTag(long tag, String recipient, String message) {
		LinkedList<SmsSendQueue.SmsMessage2> commandData = new LinkedList<SmsSendQueue.SmsMessage2>();
		// Each reply is queued as its own single-message batch.
		commandData.add(new SmsSendQueue.SmsMessage2(tag, recipient, message));
		CommandBus.send(EventTypes.SMS_ENQUEUE, commandData);
	}

	private void saveCommandState(SmsCommand command) {
		// A missing custom message is passed on as an empty string.
		String s = command.getCustomMessage() == null ? "" : command.getCustomMessage();
		CommandBus.send(EventTypes.LAST_COMMAND_TEXT, s);
		Settings3.setValue(AntitheftSettings.lastCommandSetting, command.getSender());
		// Stored as epoch milliseconds from System.currentTimeMillis.
		Settings3.setValue(AntitheftSettings.lastCommandTimeSetting, System.currentTimeMillis());
	}

}
