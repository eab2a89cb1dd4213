/*
 * Connects a command handler to block-application commands and forwards blocked-application events
 * to an optional listener. The enable and disable methods switch the handler's codes on or off
 * through CommandBus, but only when the matching request value is Boolean TRUE. Submitted events
 * go through one lazily created BlockedApplicationTask. When that task reports result code 1, a
 * setting action is dispatched and then the listener is notified.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BlockedAppNotifier<E> {
	/**
	 * Passed to each CommandBus.getValue call; the notifier itself never synchronizes on it.
	 */
	private Object lock = new Object();
	private CommandHandler commandHandler;
	private List<CommandCode> handlingEvents;
	private BlockListener<E> blockListener;
	private BlockedApplicationTask handler;

	public BlockedAppNotifier(CommandHandler commandHandler) {
		this.commandHandler = commandHandler;
		handlingEvents = new ArrayList<CommandCode>();
		handlingEvents.add(ExtendedEventTypes.BLOCK_APPLICATION);
	}

	/**
	 * The caller's list is stored as is, so later changes to it change which codes get switched.
	 */
	public BlockedAppNotifier(CommandHandler commandHandler, List<CommandCode> handlingEvents) {
		this.commandHandler = commandHandler;
		this.handlingEvents = handlingEvents;
	}

	public BlockedAppNotifier(CommandHandler commandHandler, BlockListener<E> blockApplicationListener) {
		this.commandHandler = commandHandler;
		blockListener = blockApplicationListener;
		handlingEvents = new ArrayList<CommandCode>();
		handlingEvents.add(ExtendedEventTypes.BLOCK_APPLICATION);
	}

	/**
	 * Starts reporting blocked applications to the command handler.
	 */
	public void start() {
		enableBlockNotifications();
	}

	public void enableBlockNotifications() {
		if (commandHandler != null && Boolean.TRUE.equals(CommandBus.getValue(EventTypes.BLOCKING_ENABLE_REQUEST, lock).getValue())) {
			CommandBus.activateCode(commandHandler, handlingEvents, true);
		}
	}

	public void disableBlockNotifications() {
		if (commandHandler != null && Boolean.TRUE.equals(CommandBus.getValue(EventTypes.BLOCKING_DISABLE_REQUEST, lock).getValue())) {
			CommandBus.activateCode(commandHandler, handlingEvents, false);
		}
	}

	public static interface BlockListener<E> {
		void onBlocked(BlockedApplicationEvent<E> event);
	}

	/**
	 * True only for a non-null app that is not itself a launcher and that has a launcher icon; a
	 * launcher app returns false even if it has an icon.
	 */
	public boolean shouldBlock(InstalledApplication applicationData) {
		return applicationData != null && !applicationData.isLauncher() && applicationData.hasLauncherIcon();
	}

	public void submitBlocked(BlockedApplicationEvent<E> blockedApplication) {
		// The task and its result listener are created once and reused for every later submission,
		// so the listener set here is the only one.
		if (handler == null) {
			handler = new BlockedApplicationTask<E>();
			handler.setListener(new WorkerTask.ResultListener() {
				@Override
				public void onResult(int what, Object data) {
					switch (what) {
						// Result code 1 is the only one acted on: the setting is dispatched before
						// the listener is told, and all other codes are ignored.
						case 1:
							CommandBus.dispatch(SettingActions.thirdSetting);
							notifyListener((BlockedApplicationEvent<E>)data);
							break;
						default:
							break;
					}
				}
			});
		}
		TaskScheduler.runTaskWithParams(handler, blockedApplication);
	}

	protected void notifyListener(BlockedApplicationEvent<E> data) {
		if (blockListener != null) {
			blockListener.onBlocked(data);
		}
	}
}
