/*
 * Controls crash dump reporting: user toggles, incoming dump files and send requests become Tasks
 * in an ActionQueue, and each Task hands a BreakpadCommand to one shared BreakpadCommandHandler.
 * The queue starts executing only after onLegacyStop marks the module started and ActivationCache
 * reports a non-empty identifier, and onPermissionGranted repeats that check. Finished commands
 * come back through the handler's listener to onOperation, which turns them into follow-up send
 * requests or CommandBus notifications.
 */
package unnamed;

import android.util.Pair;

import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

public class CrashDumpModule extends AbstractHandlerOwner implements BreakpadCommand.ResultHandler
{
	/** Instance of task that handles all breakpad operations. */
	private final BreakpadCommandHandler operationTask;

	/**
	 * Queue of pending actions, executed once the module is started and an identifier is available.
	 */
	private ActionQueue pendingActions;

	/** Does Crash Dump reporting enabled by user? Null means yet unknown */
	private Boolean enabledState;

	/** Is module started? */
	private boolean started;

	public CrashDumpModule()
	{
		operationTask = createOperationTask();
		pendingActions = new ActionQueue();
		started = false;
	}

	private BreakpadCommandHandler createOperationTask()
	{
		BreakpadCommandHandler taskHandler = new BreakpadCommandHandler();
		taskHandler.setListener(new WorkerTask.ResultListener()
		{
			@Override
			public void onResult(int resultCode, Object resultData)
			{
				// Only result code 0 is forwarded, to the handler stored in the command, which is
				// this module for every command built here.
				switch (resultCode) {
					case 0: {
						final BreakpadCommand command = (BreakpadCommand)resultData;
						command.getResultHandler().onOperation(command);
						break;
					}
				}
			}
		});

		return taskHandler;
	}

	/**
	 * Checks whether an identifier is available so dumps can be sent
	 */
	private boolean hasUserName()
	{
		ActivationCache licenseCache = Components.getComponent(ActivationCache.class);
		return !licenseCache.getIdentifier().equals("");
	}

	@Override
	public void onLegacyStop()
	{
		super.onLegacyStop();

		started = true;

		uploadIfEnabled();

		// A toggle received before start only recorded enabledState, because disableReporting
		// skips the handler while not started, so replaying it here applies it.
		if (enabledState != null)
		{
			onCrashReportingToggled(enabledState);
		}
	}

	@Handler(declaredIn = EventTypes.class, key = "${239}")
	protected void onCrashReportingToggled(final boolean toggled)
	{
		if (toggled)
		{
			enableReporting();
		}
		else
		{
			disableReporting();
		}
	}

	@Handler(declaredIn = ExtendedEventTypes.class, key = "${376}")
	private void onPermissionGranted(String name)
	{
		uploadIfEnabled();
	}
	
	private void uploadIfEnabled()
	{
		if (started && hasUserName())
		{
			pendingActions.setExecutionEnabled(true);
		}
	}

	private void enableReporting()
	{
		enabledState = true;

		// ENABLE and then ADD_BREAKPAD_DUMPS are submitted inside one Task, so they are scheduled
		// in that order once the queue executes.
		pendingActions.submit(new Task()
		{
			@Override
			public void run()
			{
				TaskScheduler.runTaskWithParams(operationTask, new BreakpadCommand(BreakpadCommand.BreakpadOperation.ENABLE, CrashDumpModule.this));
				TaskScheduler.runTaskWithParams(operationTask, new BreakpadCommand(BreakpadCommand.BreakpadOperation.ADD_BREAKPAD_DUMPS, CrashDumpModule.this));
			}
		});
	}

	private void disableReporting()
	{
		enabledState = false;

		// Queued work that has not run yet is dropped; cancelling the scheduled SEND_DUMPS command
		// and issuing DISABLE happen only once started.
		pendingActions.clearPending();

		if (started)
		{
			ComponentRegistry.get(LocationProviderCommand.class).cancel(ExtendedEventTypes.SEND_DUMPS);
			TaskScheduler.runTaskWithParams(operationTask, new BreakpadCommand(BreakpadCommand.BreakpadOperation.DISABLE, this));
		}
	}

	/**
	 * Is Crash Dump feature enabled?
	 */
	@Handler(declaredIn = EventTypes.class, key = "${240}")
	protected boolean isReportingEnabled()
	{
		// A null enabledState counts as disabled, so nothing is reported until a toggle arrives,
		// and isFeatureEnabled must also hold.
		return enabledState != null && enabledState && isFeatureEnabled();
	}
	
	@Override
	public void onOperation(BreakpadCommand operationData)
	{
		switch (operationData.getOperation())
		{
			// When ENABLE finishes, a send is scheduled with the default flags; other operations,
			// such as ADD_AND_SEND_DUMP_FILE, get no follow-up.
			case ENABLE:
				postSendRequest(Flags.defaultFlags);
				break;

			case ADD_AND_DELETE_ORIGINAL_FILES:
				CommandBus.execute(ExtendedEventTypes.DUMP_FILES_ADDED);
				break;

			case SEND_FILES:
				CommandBus.execute(ExtendedEventTypes.DUMP_FILES_SENT);
				break;
		}
	}

	@Handler(declaredIn = EventTypes.class, key = "${241}")
	public void onDumpFile(final Pair<Integer, String> dumpInfo)
	{
		// Dumps that arrive while reporting is off are dropped, not kept for later.
		if (! isReportingEnabled())
		{
			return;
		}

		pendingActions.submit(new Task()
		{
			@Override
			public void run()
			{
				BreakpadCommand command = new BreakpadCommand(BreakpadCommand.BreakpadOperation.ADD_AND_SEND_DUMP_FILE, CrashDumpModule.this,
					dumpInfo);
				TaskScheduler.runTaskWithParams(operationTask, command);
			}
		});
	}
	
	@Handler(declaredIn = EventTypes.class, key = "${242}")
	public void onDumpFilesAdded(final List<StatsFile> pathToFiles)
	{
		pendingActions.submit(new Task()
		{
			@Override
			public void run()
			{
				BreakpadCommand command = new BreakpadCommand(BreakpadCommand.BreakpadOperation.ADD_AND_DELETE_ORIGINAL_FILES,
						CrashDumpModule.this, pathToFiles);
				TaskScheduler.runTaskWithParams(operationTask, command);
			}
		});
	}
	
	@Handler(declaredIn = ExtendedEventTypes.class, key = "${368}")
	public void sendDumps(final int flags)
	{
		// Flag 2 forces sending even with reporting off; flag 1 suppresses the SENDING_DUMPS
		// notification.
		if (isReportingEnabled() || Flags.hasFlag(flags, 2))
		{
			pendingActions.submit(new Task()
			{
				@Override
				public void run()
				{
					if (! Flags.hasFlag(flags, 1))
					{
						CommandBus.execute(ExtendedEventTypes.SENDING_DUMPS);
					}
					
					TaskScheduler.runTaskWithParams(operationTask, new BreakpadCommand(BreakpadCommand.BreakpadOperation.SEND_FILES, CrashDumpModule.this));
				}
			});
		}
	}
	
	@Handler(declaredIn = EventTypes.class, key = "${243}")
	public void onSendRequested(int flags)
	{
		postSendRequest(flags);
	}

	private void postSendRequest(int flags)
	{
		if (isReportingEnabled() || Flags.hasFlag(flags, 2))
		{
			// Schedules a SEND_DUMPS command carrying the same flags, with the same flag 2
			// override as sendDumps; disableReporting cancels it by that key.
			ComponentRegistry.get(LocationProviderCommand.class).schedule(new Command(ExtendedEventTypes.SEND_DUMPS, flags), 0, 4);
		}
	}
	
	@Override
	public void onReset()
	{
		// A reset schedules a send with the default flags, subject to the same enabled check.
		postSendRequest(Flags.defaultFlags);
	}

	@Handler(declaredIn = ExtendedEventTypes.class, key = "${373}")
	private void cleanupOldDumps()
	{
		// The cleanup of dumps from older versions is submitted first, and then sendDumps submits
		// its own Task if sending is allowed.
		pendingActions.submit(new Task()
		{
			@Override
			public void run()
			{
				TaskScheduler.runTaskWithParams(operationTask,  new BreakpadCommand(BreakpadCommand.BreakpadOperation.CLEANUP_BREAKPAD_DUMPS_FOR_OLD_VERSIONS, CrashDumpModule.this));
			}
		});

		sendDumps(Flags.defaultFlags);
	}
}
