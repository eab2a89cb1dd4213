package unnamed;

/**
 * A command code whose handler is applied to other codes with CommandBus.applyCommands.
 */
public class AbstractCode<TParams, TResult> extends CommandCode<TParams, TResult> {
	public AbstractCode(String name, Class<TParams> parameterType, Class<TResult> returnType, boolean event) {
		super(name, parameterType, returnType, event);
	}
}
