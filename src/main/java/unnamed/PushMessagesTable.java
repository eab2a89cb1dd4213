package unnamed;

/**
 * Debug log of push messages.
 */
public class PushMessagesTable extends BufferedLogMonitor {

	public PushMessagesTable() {
		super();
	}

	@Override
	public String getTableName() {
		return "push_messages";
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

}
