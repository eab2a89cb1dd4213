/*
 * Describes one bus handler binding: the command key it answers, the reflected method to invoke,
 * the owning object and module type, optional conditions, and flags. Instances are built only
 * through the nested CommandHandlerBuilder, whose setters write straight into the single instance
 * that build returns. HandlerRegistry then indexes these bindings by owner and by command, and
 * HandlerValidator reads their command and conditions.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.List;

class CommandHandler2
{
	private CommandHandler2()
	{
	}

	@Override
	public String toString()
	{
		// Renders as owner class and method, e.g. SmsSendQueue.onSmsQueued(); owner and method
		// must both be set first.
		return StringUtils.format("%1$s.%2$s()", new Object[] { owner.getClass().getSimpleName(), method.getName() });
	}

	private boolean abstractHandler;

	private boolean active;

	private RequestEventKey command;

	private List<Condition3> conditions;

	private boolean ignored;

	private boolean included;

	private Method method;

	private CommandHandler owner;

	private ProductModule type;

	{
		// Handlers start active and non-abstract unless the builder sets otherwise.
		active = true;
		abstractHandler = false;
	}

	public RequestEventKey getCommand()
	{
		return command;
	}

	public boolean isDirect()
	{
		return command instanceof EventKey;
	}

	public CommandHandler getOwner()
	{
		return owner;
	}

	public Method getMethod()
	{
		return method;
	}

	public boolean isIgnored()
	{
		return ignored;
	}

	public boolean isIncluded()
	{
		return included;
	}

	public ProductModule getType()
	{
		return type;
	}

	public void setConditions(List<Condition3> conditionDescriptor)
	{
		this.conditions = conditionDescriptor;
	}

	public List<Condition3> getConditions()
	{
		return conditions;
	}

	public void setActive(boolean isActive)
	{
		this.active = isActive;
	}

	public boolean isActive()
	{
		return active;
	}

	public boolean isAbstract()
	{
		return abstractHandler;
	}

	public static class CommandHandlerBuilder
	{
		/**
		 * Each builder fills one instance, so a second build returns the same object, and later
		 * setter calls still change it.
		 */
		private CommandHandler2 handler = new CommandHandler2();

		protected CommandHandlerBuilder()
		{
		}

		public CommandHandler2 build()
		{
			return handler;
		}

		public CommandHandlerBuilder setActive(boolean active)
		{
			handler.active = active;

			return this;
		}

		public CommandHandlerBuilder setAbstract(boolean isAbstract)
		{
			handler.abstractHandler = isAbstract;

			return this;
		}

		public CommandHandlerBuilder setCommand(RequestEventKey code)
		{
			handler.command = code;
			return this;
		}

		public CommandHandlerBuilder setConditions(List<Condition3> conditionDescriptors)
		{
			handler.setConditions(conditionDescriptors);

			return this;
		}

		public CommandHandlerBuilder setIgnored(boolean ignore)
		{
			handler.ignored = ignore;
			return this;
		}

		public CommandHandlerBuilder setIncluded(boolean include)
		{
			handler.included = include;

			return this;
		}

		public CommandHandlerBuilder setMethod(Method method)
		{
			handler.method = method;

			return this;
		}

		public CommandHandlerBuilder setOwner(ProductModule directAddress, CommandHandler owner)
		{
			handler.type = directAddress;
			handler.owner = owner;
			return this;
		}
	}
}
