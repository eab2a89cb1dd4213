/*
 * Decides whether a new handler may join the handlers already bound to its command.
 */
package unnamed;

import java.util.List;

class HandlerValidator
{
	public static boolean canAdd(List<CommandHandler2> existingHandlers, CommandHandler2 newHandler)
	{
		RequestEventKey handledCommand = newHandler.getCommand();

		boolean isDirectCommand = handledCommand instanceof ParameterizedCode;

		// Event keys, parameterized codes, plain RequestEventKey instances and a first handler are
		// accepted at once; any other case goes to hasConflict.
		return handledCommand instanceof EventKey || isDirectCommand || existingHandlers == null || existingHandlers.isEmpty()
			|| handledCommand.getClass() == RequestEventKey.class ? true : hasConflict(existingHandlers, newHandler);
	}

	private static boolean hasConflict(List<CommandHandler2> existingHandlers, CommandHandler2 newHandler)
	{
		boolean result = true;
		for (CommandHandler2 existingHandler : existingHandlers)
		{
			// If any existing handler, or the new one, has no conditions, the add is refused and
			// the command is logged.
			if (existingHandler.getConditions() == null || newHandler.getConditions() == null)
			{
				Logger.log(LogZones.FLAG_ERROR, CommandDispatcher.class, new Object[] { "${474}", newHandler.getCommand() });
				result = false;
				break;
			}
		}

		return result;
	}
}
