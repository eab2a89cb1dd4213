/*
 * Command that carries a log operation, its parameters and a callback, with a result slot filled
 * after the operation runs. Only toString and the result setter touch state after construction.
 */
package unnamed;

public class LogCommand {

	public enum LogOperation {
		LOG_ADD,
		LOG_UPDATE,
		LOG_DELETE,
		LOG_GET_ALL,
		LOG_GET_COUNT,
		LOG_GET_FROM_ID
	}
	
	public LogCommand(LogOperation operation, Object parameters, LogManager.LogCallback callback) {
		this.operation = operation;
		this.parameters = parameters;
		this.callback = callback;
	}
	
	public LogOperation getOperation() {
		return operation;
	}
	
	public Object getParameters() {
		return parameters;
	}
	
	public LogManager.LogCallback getCallback() {
		return callback;

	}
	
	/**
	 * Null until setResult is called.
	 */
	public Object getResult() {
		return result;
	}
	
	public void setResult(Object result) {
		this.result = result;
	}

	@Override
	public String toString() {
		// Shows only the operation, for example "[LOG_ADD]".
		return String.format("[%1$s]", operation);
	}
		
	private LogOperation operation;
	private Object parameters;
	private Object result;
	private LogManager.LogCallback callback;
}
