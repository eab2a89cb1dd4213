/*
 * Serves the trusted-contact list stored under AntitheftSettings.TRUSTED_CONTACT_LIST through
 * command handlers that read, count, store and remove entries. Each handler goes straight to
 * Settings3 and the module keeps no fields of its own. storeLockMessage splits an incoming sender
 * and text pair, sending the parts to different places depending on whether the device is locked.
 */
package unnamed;

import android.util.Pair;

import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

public class AntitheftModule extends AbstractActivatableModule {
	
	public AntitheftModule() {
		super(AntitheftSettings.ACTIVE, StatusEvents.ACTIVE_CHANGED, AntispamSettings2.antispamEnabled);
	}	
	
	@Handler(declaredIn = AntispamSettings2.class, key = "${970}")
	private TrustedContact getTrustedContact(int index) {
		// The index goes straight to List.get, so it must lie between 0 and
		// getTrustedContactCount() minus 1.
		return Settings3.getList(AntitheftSettings.TRUSTED_CONTACT_LIST).get(index);
	}
	
	@Handler(declaredIn = AntispamSettings2.class, key = "${971}")
	private static List<TrustedContact> getTrustedContacts() {
		return Settings3.getList(AntitheftSettings.TRUSTED_CONTACT_LIST);
	}
	
	@Handler(declaredIn = AntispamSettings2.class, key = "${972}")
	private static int getTrustedContactCount() {
		return Settings3.getList(AntitheftSettings.TRUSTED_CONTACT_LIST).size();
	}

	/**
	 * This replaces the stored contact with addItem, while addTrustedContact appends with setValue.
	 */
	@Handler(declaredIn = AntispamSettings2.class, key = "${968}")
	private static void setTrustedContact(TrustedContact contact) {
		Settings3.addItem(AntitheftSettings.TRUSTED_CONTACT_LIST, contact);
	}
	
	@Handler(declaredIn = AntispamSettings2.class, key = "${973}")
	private static void removeTrustedContact(TrustedContact contact) {
		Settings3.removeItem(AntitheftSettings.TRUSTED_CONTACT_LIST, contact);
	}
	
	@Handler(declaredIn = AntispamSettings2.class, key = "${969}")
	private static void addTrustedContact(TrustedContact contact) {
		Settings3.setValue(AntitheftSettings.TRUSTED_CONTACT_LIST, contact);
	}
    @Handler(declaredIn = AntispamSettings2.class, key = "${976}")
    private static void storeLockMessage(Pair<String, String> lockData){
        // The lock state is read from the result of IS_LOCKED before branching, so the branch
        // below uses the answer of this call.
        Boolean locked = CommandBus.sendCommand(EventTypes.IS_LOCKED).getResult();

        // When locked, the sender is kept as a setting and only the text goes to
        // LOCK_MESSAGE_TEXT; otherwise the whole pair is sent on as MessageCommands.MESSAGE.
        if(locked){
            Settings3.setValue(AntitheftSettings.LOCK_MESSAGE_SENDER, lockData.first);

            CommandBus.sendCommand(EventTypes.LOCK_MESSAGE_TEXT, lockData.second);
        }else
            CommandBus.sendCommand(MessageCommands.MESSAGE, lockData);
    }


}
