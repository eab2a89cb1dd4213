package unnamed;

/**
 * The dispatcher behind CommandBus: it registers handler owners, dispatches commands to their
 * @Handler methods and queues events.
 */
public interface CommandEngine {
	Command dispatch(Command command);

	void enqueue(Command event);

	void postUnique(Command event);

	void register(ClickReceiver eventHandler);

	void unregister(ClickReceiver eventHandler);

	void unregisterModule(BaseCommandHandler module);

	void setActive(CommandHandler commandHandler, CommandCode commandCode, boolean activate);

	void applyAbstractCommands(CommandHandler handler, RequestEventKey abstractCode, CommandCode... commandsToApply);

	<T> void setStickyData(DefaultKey<T> event, T data);

	<T> T getStickyData(DefaultKey<T> event);
}
