package unnamed;

/**
 * Static front for the single dispatcher installed with setDispatcher. Every call goes to that one
 * instance.
 */
public class CommandBus {
   private CommandBus() { }

   public static void setDispatcher(CommandDispatcher commandDispatcher) {
       dispatcher = commandDispatcher;
   }

   /**
    * setDispatcher has to run before any command is sent. This check only logs and does not create
    * a dispatcher.
    */
   private static void ensureDispatcher() {
       if (dispatcher == null) {
           Logger.log(16, CommandBus.class, "${802}");
       }
   }

   public static void registerHandler(ClickReceiver eventHandler) {
       ensureDispatcher();
       dispatcher.register(eventHandler);
   }

   public static void unregisterHandler(ClickReceiver eventHandler) {
       ensureDispatcher();
       dispatcher.unregister(eventHandler);
   }

   public static void activateCode(CommandHandler commandHandler, CommandCode commandCode, boolean activate) {
       ensureDispatcher();
       dispatcher.setActive(commandHandler, commandCode, activate);
   }

   /**
    * Each code goes through activateCode on its own, so the dispatcher check runs once per code.
    */
   public static void setCommandsActive(CommandHandler commandHandler, Iterable<? extends CommandCode> commandCodes, boolean activate) {
       for(CommandCode cmdCodeItem : commandCodes) {
           CommandBus.activateCode(commandHandler, cmdCodeItem, activate);
       }
   }

   @SuppressWarnings({ "unchecked", "rawtypes" })
   public static void applyCommands(CommandHandler handler, RequestEventKey abstractCode, CommandCode... commandsToApply) {
       ensureDispatcher();
       dispatcher.applyAbstractCommands(handler, abstractCode, commandsToApply);
   }

   @SuppressWarnings({ "unchecked", "rawtypes" })
   public static Command dispatch(Command command) {
       ensureDispatcher();
       return dispatcher.dispatch(command);
   }

   /**
    * Every runCommand overload wraps its arguments in a Command and sends it through dispatch, so
    * they all behave the same way.
    */
   public static <TResult> Command<NoData, TResult> runCommand(CommandCode<NoData, TResult> code) {
       return CommandBus.dispatch(new Command(code));
   }

   /**
    * The no-params form with an address passes null as params.
    */
   public static <TResult> Command<NoData, TResult> runCommand(ProductModule directAddress, ParameterizedCode<NoData, TResult> code) {
       return CommandBus.dispatch(new Command(code, null, directAddress));
   }

   public static <TParams, TResult> Command<TParams, TResult> runCommand(ProductModule directAddress, ParameterizedCode<TParams, TResult> code, TParams params) {
       return CommandBus.dispatch(new Command(code, params, directAddress));
   }

   public static <TParams, TResult> Command<TParams, TResult> runCommand(CommandCode<TParams, TResult> code, TParams params) {
       return CommandBus.dispatch(new Command(code, params));
   }

   /**
    * For a DefaultKey, the dispatcher first stores params as the key's sticky data and the command is then
    * dispatched as well. The return value is only the success of the dispatched command.
    */
   public static <TParams> boolean executeCommand(EventKey<TParams> code, TParams params) {
       if (code instanceof DefaultKey) {
           dispatcher.setStickyData((DefaultKey<TParams>) code, params);
       }
       return CommandBus.runCommand((CommandCode) code, params).isSuccess();
   }

   public static boolean executeCommand(EventKey<NoData> code) {
       return CommandBus.executeCommand(code, null);
   }

   /**
    * params must not be null, because equals is called on it. The command runs only when params
    * differ from the ones the dispatcher holds.
    */
   public static <TParams> void executeIfChanged(DefaultKey<TParams> code, TParams params) {
       if (!params.equals(dispatcher.getStickyData(code))) {
           CommandBus.executeCommand(code, params);
       }
   }

   /**
    * Same comparison as executeIfChanged, but it undoes instead of executing.
    */
   public static <TParams> void undoIfChanged(DefaultKey<TParams> code, TParams params) {
       if (!params.equals(dispatcher.getStickyData(code))) {
           undoCommand(code, params);
       }
   }

   public static <TParams> TParams getCommandParams(DefaultKey<TParams> code) {
       return dispatcher.getStickyData(code);
   }

   public static void undoCommand(EventKey<NoData> code) {
       dispatcher.enqueue(new Command(code, null));
   }

   public static <TParams> void undoCommand(EventKey<TParams> code, TParams params) {
       if (code instanceof DefaultKey) {
           dispatcher.setStickyData((DefaultKey<TParams>) code, params);
       }
       dispatcher.enqueue(new Command(code, params));
   }

   public static void redoCommand(EventKey<NoData> code) {
       dispatcher.postUnique(new Command<>(code, null));
   }

    private static CommandDispatcher dispatcher;
}
