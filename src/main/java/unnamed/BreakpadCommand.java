/*
 * Value object that carries a Breakpad operation, the handler it is given to, and an optional
 * payload. Every field is fixed at construction except the payload, which the three-argument
 * constructor sets after delegating.
 */
package unnamed;

public class BreakpadCommand {

	public interface ResultHandler {

		/**
		 * Receives the same command object, so the handler can read its operation and data.
		 */
		public void onOperation(BreakpadCommand command);
	}
	
	public enum BreakpadOperation {
		ENABLE,
		DISABLE,
		SEND_FILES,
		ADD_AND_DELETE_ORIGINAL_FILES,
		ADD_BREAKPAD_DUMPS,
		CLEANUP_BREAKPAD_DUMPS_FOR_OLD_VERSIONS,
		ADD_AND_SEND_DUMP_FILE
	}

	public BreakpadCommand(BreakpadOperation operation, ResultHandler resultHandler, Object data) {
		// Sets operation and handler first; data stays null when the two-argument constructor is
		// used.
		this(operation, resultHandler);
		this.data = data;
	}

	public BreakpadCommand(BreakpadOperation operation, ResultHandler resultHandler) {
		this.operation = operation;
		this.resultHandler = resultHandler;
	}
	
	public BreakpadOperation getOperation() {

		return operation;
	}
	
	public ResultHandler getResultHandler() {

		return resultHandler;
	}
	
	public Object getData() {

		return data;
	}

	private final BreakpadOperation operation;
	private Object data;
	private final ResultHandler resultHandler;
	
}
