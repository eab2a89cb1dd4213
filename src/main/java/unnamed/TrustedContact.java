package unnamed;

import java.util.LinkedList;

/**
 * All fields live in one PropertyHolder, so bindSource and bindUpdatableSource exchange it wholesale. count only
 * holds the index given to setCount.
 */
public class TrustedContact implements SettingsListItem {
	private PropertyHolder holder = new PropertyHolder();
	/**
	 * EMPTY has a null numbers list and is shared by every user, so it must not be modified.
	 */
	public static final TrustedContact EMPTY = new TrustedContact("", null);
	private int count;
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
	
	/**
	 * copy() uses this constructor and then replaces the holder. Unlike the two-argument
	 * constructor, this one leaves showOnLockScreen unset.
	 */
	public TrustedContact() {
		super();
		setNotifications(true);
	}
	
	/**
	 * Constructs trusted contact from name and numbers 
	 * 
	 * @param contactName Trusted contact name
	 * @param contactNumbers Trusted contact phone numbers
	 */
	public TrustedContact(String contactName, LinkedList<String> contactNumbers) {
		super();
		setName(contactName);
		setNumbers(contactNumbers);
		setNotifications(true);
		setShowOnLockScreen(true);
	}
	
	/**
	 * @return Trusted contact name
	 */
	public String getName() {
		return holder.getString("name");
	}
	
	/**
	 * Sets trusted contact name
	 * 
	 * @param contactName Trusted contact name
	 */
	public void setName(String contactName) {
		holder.setString("name", contactName);
	}
	
	/**
	 * @return Trusted contact phone numbers
	 */
	public LinkedList<String> getNumbers() {
		return holder.getList("numbers");
	}
	
	/**
	 * Sets trusted contact phone numbers
	 * 
	 * @param contactNumbers Trusted contact phone numbers
	 */
	public void setNumbers(LinkedList<String> contactNumbers) {
		holder.setList("numbers", contactNumbers);		
	}

	public boolean isNotifications() {
		return holder.getBoolean("notifications");
	}

	public void setNotifications(boolean notifications) {
		holder.setBoolean("notifications", notifications);
	}

    public void setShowOnLockScreen(boolean showOnLockScreen){
        holder.setBoolean("showOnLockScreen", showOnLockScreen);
    }

	/**
	 * @return whether this friend may send the remote reset SMS command
	 */
	public boolean isResetCommandActive() {
		return holder.getBoolean("resetCommandActive");
	}

	public void setResetCommandActive(boolean active) {
		holder.setBoolean("resetCommandActive", active);
	}

	public boolean isEnabled() {
		return isResetCommandActive();
	}

	public void setActive(boolean active) {
		setResetCommandActive(active);
	}

	public LinkedList<String> getPhoneNumbers() {
		return getNumbers();
	}

	/**
	 * @return the index of this contact in the trusted contact list
	 */
	public int getId() {
		return getCount();
	}
	
	@Override
	public void bindSource(ConfigSource reader) {
		// This replaces the whole holder, so constructor defaults survive only if the stored
		// config contains them.
		holder = reader.getConfig();		
	}

	@Override
	public void bindUpdatableSource(UpdatableConfigSource writer) {
		writer.setConfig(holder);	
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void setCount(int index) {
		this.count = index;
		
	}
	
	/**
	 * The holder is copied through holder.copy() rather than shared, and the index is kept.
	 */
	public TrustedContact copy() {
		TrustedContact clone = new TrustedContact();
		
		clone.holder = holder.copy();
		clone.count = count;
		
		return clone;
	}
}
