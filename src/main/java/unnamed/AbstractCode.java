package unnamed;

/**
 * A command code whose handler is applied to other codes with CommandBus.applyCommands. Each
 * module declares its own handler, so like a ParameterizedCode it takes more than one.
 */
public class AbstractCode<TParams, TResult> extends ParameterizedCode<TParams, TResult> {
	public AbstractCode(String name, Class<TParams> parameterType, Class<TResult> returnType, boolean event) {
		super(name, parameterType, returnType);
	}
}
