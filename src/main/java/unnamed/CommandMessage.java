/*
 * Carries an integer command id and input data to a handler and holds the result the handler sets;
 * toString shows only the id, for example "[4]".
 */
package unnamed;

public class CommandMessage {
	private int commandId;
	private Object data;
	private Object result;

	public CommandMessage(int command, Object data) {
		commandId = command;
		this.data = data;
	}

	public int getCommandId() {
		return commandId;
	}

	public Object getData() {
		return data;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public Object getResult() {
		return result;
	}

	@Override
	public String toString() {
		return String.format("[%1$s]", commandId);
	}
}
