/*
 * Keeps bus handlers in two maps, one keyed by owning object and one by command key, each holding
 * copy-on-write lists so that an iteration sees a fixed snapshot. An owner must be registered
 * first. add then attaches a handler to its owner's list and indexes it by command. unregister
 * drops the owner and takes each of its handlers out of the command lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class HandlerRegistry
{
	private Map<CommandHandler, CopyOnWriteArrayList<CommandHandler2>> handlersByOwner = new HashMap<CommandHandler, CopyOnWriteArrayList<CommandHandler2>>();

	private Map<RequestEventKey, CopyOnWriteArrayList<CommandHandler2>> handlersByCommand = new HashMap<RequestEventKey, CopyOnWriteArrayList<CommandHandler2>>();

	public boolean register(CommandHandler handler)
	{
		boolean result = false;

		// Registering the same owner twice returns false and keeps its existing handlers.
		if (!handlersByOwner.containsKey(handler))
		{
			handlersByOwner.put(handler, new CopyOnWriteArrayList<CommandHandler2>());

			result = true;
		}

		return result;
	}

	public void add(CommandHandler2 handler)
	{
		// A handler whose owner was never registered is logged and not indexed, so lookups by
		// command won't find it.
		if (attach(handler))
		{
			indexByCommand(handler);
		}
	}

	public void unregister(CommandHandler owner)
	{
		CopyOnWriteArrayList<CommandHandler2> removedHandlers = handlersByOwner.remove(owner);
		if (removedHandlers != null)
		{
			Iterator<CommandHandler2> itParentHandlers = removedHandlers.iterator();
			while (itParentHandlers.hasNext())
			{
				CommandHandler2 handler = itParentHandlers.next();
				// Command lists left empty stay in the map.
				handlersByCommand.get(handler.getCommand()).remove(handler);
			}
		}
	}

	public void unregisterAll(Class<? extends CommandHandler> ownerClass)
	{
		// Owners are collected first because unregister removes entries from the map being
		// scanned.
		List<CommandHandler> toRemove = new ArrayList<CommandHandler>();

		for (CommandHandler testHandler : handlersByOwner.keySet())
		{
			if (ownerClass.isInstance(testHandler))
			{
				toRemove.add(testHandler);
			}
		}

		for (CommandHandler handler : toRemove)
		{
			unregister(handler);
		}
	}

	public CommandHandler2 findHandler(CommandHandler owner, CommandCode commandCode)
	{
		// Returns the first handler under that command whose owner is the same object by identity,
		// or null if none matches.
		CommandHandler2 result = null;

		List<CommandHandler2> handlerList = handlersByCommand.get(commandCode);
		if (handlerList != null)
		{
			for (CommandHandler2 handler : handlerList)
			{
				if (handler.getOwner() == owner)
				{
					result = handler;
					break;
				}
			}
		}

		return result;
	}

	public List<CommandHandler2> getHandlers(RequestEventKey code)
	{
		// Null when no handler was ever added for the code.
		return handlersByCommand.get(code);
	}

	public int getOwnerCount()
	{
		return handlersByOwner.size();
	}

	public int countClickReceivers()
	{
		int result = 0;

		for (CommandHandler owner : handlersByOwner.keySet())
		{
			if (owner instanceof ClickReceiver)
			{
				result++;
			}
		}

		return result;
	}

	public int getEventHandlerCount()
	{
		return countClickReceivers();
	}

	public List<CommandHandler> getOwners()
	{
		// A copy, so callers can change the list without touching the registry.
		return new ArrayList<CommandHandler>(handlersByOwner.keySet());
	}

	public int getHandlerCount()
	{
		int result = 0;

		Set<Entry<CommandHandler, CopyOnWriteArrayList<CommandHandler2>>> entries = handlersByOwner.entrySet();
		for (Entry<CommandHandler, CopyOnWriteArrayList<CommandHandler2>> entry : entries)
		{
			// Sums the per-owner list sizes; for example, two owners with 3 and 0 handlers give 3.
			result += entry.getValue().size();
		}

		return result;
	}

	private void indexByCommand(CommandHandler2 handler)
	{
		CopyOnWriteArrayList<CommandHandler2> byCode = handlersByCommand.get(handler.getCommand());
		if (byCode == null)
		{
			byCode = new CopyOnWriteArrayList<CommandHandler2>();
			handlersByCommand.put(handler.getCommand(), byCode);
		}

		byCode.add(handler);
	}

	private boolean attach(CommandHandler2 handler)
	{
		boolean result = false;
		CopyOnWriteArrayList<CommandHandler2> byParent = handlersByOwner.get(handler.getOwner());
		if (byParent != null)
		{
			byParent.add(handler);
			result = true;
		}
		else
		{
			Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[] { "${473}" });
		}
		return result;
	}
}
