package unnamed;

/**
 * One command or event sent through the dispatcher: its code, its data, an optional target module
 * and, once a handler has run, the handler's result.
 */
public class Command<TParams, TResult> {
	private final CommandCode<TParams, TResult> code;
	private final TParams data;
	private final ProductModule target;
	private TResult result;
	private boolean success;

	public Command(CommandCode<TParams, TResult> code) {
		this(code, null, null);
	}

	public Command(CommandCode<TParams, TResult> code, TParams data) {
		this(code, data, null);
	}

	public Command(CommandCode<TParams, TResult> code, TParams data, ProductModule target) {
		this.code = code;
		this.data = data;
		this.target = target;
	}

	public CommandCode<TParams, TResult> getCode() {
		return code;
	}

	public TParams getData() {
		return data;
	}

	public ProductModule getTarget() {
		return target;
	}

	/**
	 * Called by the dispatcher after a handler returned; the command then counts as a success.
	 */
	@SuppressWarnings("unchecked")
	public void setResult(Object result) {
		this.result = (TResult) result;
		this.success = true;
	}

	public TResult getResult() {
		return result;
	}

	public TResult getValue() {
		return result;
	}

	public TResult get() {
		return result;
	}

	public TResult getReply() {
		return result;
	}

	public TResult getValues() {
		return result;
	}

	public boolean isSuccess() {
		return success;
	}

	@Override
	public String toString() {
		return "Command(" + code + ")";
	}
}
