/*
 * Reacts to device lock events by texting every trusted contact. When the lock reason is 2 and a
 * boolean anti-theft value fetched over the command bus is true, one identical SMS is queued for
 * each distinct trusted number. The text names the device and owner and, when the owner's contact
 * details hold a phone number or email, adds it as an alternative contact. Separately, a change to
 * the contacts setting sends a refresh request after the base class has handled it.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class AntitheftLockNotifier extends NotifierBase {

	@Override
	public void onSettingChanged(SettingKey<?> settingKey, Object data, ListChangeType changeType) {
		super.onSettingChanged(settingKey, data, changeType);
	
		if (ContactKeys.contactsChangedKey.equals(settingKey)) {
			CommandBus.send(GeneralSettingKeys.refreshRequestedKey);
		}
	}

	@Override
	protected void onLockReason(int lockReason) {
		// Short-circuit evaluation means the command-bus value is fetched only for lock reason 2.
		if (lockReason == 2
				&& (boolean) CommandBus.send(AntiTheftSettingKeys.booleanKey).get()) {
			sendTrustedContactsSms();
		}
	}

	private void sendTrustedContactsSms() {
		List<String> numbers = collectTrustedNumbers();
		String smsMessageContent = buildSmsText();

		// One message is queued per collected number, all sharing the same text; an empty number
		// list still sends an empty batch.
		LinkedList<SmsSendQueue.SmsMessage2> messages = new LinkedList<SmsSendQueue.SmsMessage2>();
		for (String number : numbers) {
			messages.add(new SmsSendQueue.SmsMessage2(number, smsMessageContent));
		}

		CommandBus.send(EventTypes.SMS_ENQUEUE, messages);
	}

	private List<String> collectTrustedNumbers() {
		// Unchecked cast; the command bus reply is taken to be a list of TrustedContact.
		List<TrustedContact> trustedContacts = (List<TrustedContact>) CommandBus.send(AntiTheftSettingKeys.whenNumbers).get();
		List<String> numbers = new LinkedList<String>();

		// Contacts with a null number list are skipped. A number already present, as judged by
		// NumberMatcher.contains, is not added again, so two contacts sharing a number produce one
		// SMS.
		for (TrustedContact contact : trustedContacts) {
			if (contact.getNumbers() != null) {
				for (String number : contact.getNumbers()) {
					if (!NumberMatcher.contains(numbers, number)) {
						numbers.add(number);
					}
				}
			}
		}
		return numbers;
	}

	private String buildSmsText() {
		ContactDetails contactDetail = CommandBus.send(AntiTheftSettingKeys.featureKey).get();
		String ownerName = contactDetail.getName();
		// A missing device description becomes an empty string; the owner name is passed through
		// as is.
		String deviceName = (contactDetail.getDeviceDescription() != null) ? contactDetail.getDeviceDescription() : "";
		String smsMessage;

		String alternativeContact = pickAlternativeContact(contactDetail);
		// A blank alternative contact selects the message variant without it; otherwise the
		// three-argument variant includes it.
		if (StringUtils.isBlank(alternativeContact)) {
			smsMessage = AntitheftSmsMessages.buildStolenMessage2(deviceName, ownerName);
		} else {
			smsMessage = AntitheftSmsMessages.buildStolenMessage1(deviceName, ownerName, alternativeContact);
		}

		return smsMessage;
	}

	/**
	 * Prefers the first phone number, falls back to the first email, and returns an empty string
	 * when both lists are null or empty.
	 */
	private String pickAlternativeContact(ContactDetails contactDetail) {
		String alternativeContact = "";
		if (isNotEmpty(contactDetail.getNumbers())) {
			alternativeContact = contactDetail.getNumbers().get(0);
		} else if (isNotEmpty(contactDetail.getEmails())) {
			alternativeContact = contactDetail.getEmails().get(0);
		}

		return alternativeContact;
	}

	private boolean isNotEmpty(List<?> items) {
		return items != null && items.size() > 0;
	}

}
