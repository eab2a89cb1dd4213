/*
 * Holds a contact's name, device description, phone numbers and e-mail addresses, and converts
 * them to and from a PropertyHolder. bindSource reads the keys name, numbers, emails and device
 * through the setters. bindUpdatableSource writes the same four keys through the getters, so the
 * two directions match. NO_OP is a shared instance whose setters only log an error.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ContactDetails implements SourceBinder {

	private String name;

	private String deviceDescription;

	private List<String> numbers = new ArrayList<>();

	private List<String> emails = new ArrayList<>();

	/**
	 * Because bindSource goes through the overridden setters, binding a source into NO_OP logs
	 * four errors. Its fields keep their initial values: a null name and description, and empty
	 * lists.
	 */
	public static final ContactDetails NO_OP = new ContactDetails() {

		@Override
		public void setDeviceDescription(String deviceDescription) {
			logUnsupportedCall();
		}

		@Override
		public void setEmails(List<String> emails) {
			logUnsupportedCall();
		}

		@Override
		public void setNumbers(List<String> numbers) {
			logUnsupportedCall();
		}

		@Override
		public void setName(String name) {
			logUnsupportedCall();
		}

		private void logUnsupportedCall() {
			Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${1186}"});
		}
	};

	@Override
	public void bindSource(ConfigSource reader) {
		PropertyHolder holder = reader.getConfig();

		setName(holder.getString("name"));
		setNumbers(holder.getList("numbers"));
		setEmails(holder.getList("emails"));
		setDeviceDescription(holder.getString("device"));
	}

	@Override
	public void bindUpdatableSource(UpdatableConfigSource writer) {
		PropertyHolder holder = new PropertyHolder();

		holder.setString("name", getName());
		holder.setList("numbers", getNumbers());
		holder.setList("emails", getEmails());
		holder.setString("device", getDeviceDescription());

		writer.setConfig(holder);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getNumbers() {
		return numbers;
	}

	public List<String> getEmails() {
		return emails;
	}

	public void setNumbers(List<String> numbers) {
		this.numbers = numbers;
	}

	public void setEmails(List<String> emails) {
		this.emails = emails;
	}

	public String getDeviceDescription() { return deviceDescription; }

	public void setDeviceDescription(String deviceDescription) { this.deviceDescription = deviceDescription; }
}
