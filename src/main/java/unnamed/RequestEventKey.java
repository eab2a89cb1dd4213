package unnamed;

/**
 * A named key that commands and events are dispatched by. It carries the type of its parameter
 * and of its result; handlers are found by the key instance (see HandlerScanner).
 */
public class RequestEventKey<TParams, TResult> implements BaseKey {
	private final String name;
	private final Class<TParams> parameterType;
	private final Class<TResult> returnType;
	private final boolean event;

	public RequestEventKey(String name, Class<TParams> parameterType, Class<TResult> returnType, boolean event) {
		this.name = name;
		this.parameterType = parameterType;
		this.returnType = returnType;
		this.event = event;
	}

	@Override
	public String getName() {
		return name;
	}

	public Class<TParams> getParameterType() {
		return parameterType;
	}

	public Class<TResult> getReturnType() {
		return returnType;
	}

	public boolean isEvent() {
		return event;
	}

	@Override
	public String toString() {
		return name;
	}
}
