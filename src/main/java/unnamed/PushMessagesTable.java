/*
 * Always-enabled buffered log monitor whose entries go to the log named push_messages.
 */
package unnamed;

/**
 * Debug log of push messages.
 */
public class PushMessagesTable extends BufferedLogMonitor {

	public PushMessagesTable() {
		super();
	}

	@Override
	public String getLogName() {
		return "push_messages";
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

}
