/*
 * Static front for a single shared CommandDispatcher: callers register handlers, switch command
 * codes on and off, and send commands, and each call is passed on to the dispatcher set through
 * setDispatcher. Sending goes through call, which first stores a DefaultKey's data as its sticky
 * data and then dispatches a new Command. Reading goes through read or getCommandParams and
 * answers that sticky data without dispatching. Posting queues EventKey commands on the dispatcher
 * instead of running them. Most public methods after the core differ only in name and route to
 * call, read, postData, sendToModule, applyCommands or setCommandsActive, so setDispatcher must
 * run before any of them.
 */
package unnamed;

public class CommandBus {
   /**
    * Only static members are used; the protected constructor still allows subclassing.
    */
   protected CommandBus() { }

   /**
    * Replaces the dispatcher for the whole process; every method below reads this one static
    * field.
    */
   public static void setDispatcher(CommandDispatcher commandDispatcher) {
       dispatcher = commandDispatcher;
   }

   /**
    * Only logs when no dispatcher is set; it does not throw or return a flag.
    */
   private static void ensureDispatcher() {
       if (dispatcher == null) {
           Logger.log(LogZones.FLAG_ERROR, CommandBus.class, "${802}");
       }
   }

   /**
    * Registering and releasing ClickReceiver event handlers both pass straight to the dispatcher.
    */
   public static void registerHandler(ClickReceiver eventHandler) {
       ensureDispatcher();
       dispatcher.registerHandler(eventHandler);
   }

   public static void unregisterHandler(ClickReceiver eventHandler) {
       ensureDispatcher();
       dispatcher.unregisterHandler(eventHandler);
   }

   /**
    * The command last dispatched with the code, with its data and result; null when none was.
    */
   @SuppressWarnings("unchecked")
   public static <TParams, TResult> Command<TParams, TResult> getHandler(CommandCode<TParams, TResult> code) {
       ensureDispatcher();
       return dispatcher.getLastCommand(code);
   }

   /**
    * Runs the command again on the handlers of one registered owner only.
    */
   public static Command dispatchTo(ClickReceiver owner, Command command) {
       ensureDispatcher();
       return dispatcher.dispatchTo(owner, command);
   }

   /**
    * Switches one code on or off for one handler; passing false for activate turns it off.
    */
   public static void activateCode(CommandHandler commandHandler, CommandCode commandCode, boolean activate) {
       ensureDispatcher();
       dispatcher.activateCode(commandHandler, commandCode, activate);
   }

   public static void setCommandsActive(CommandHandler commandHandler, Iterable<? extends CommandCode> commandCodes, boolean activate) {
       // Calls activateCode once per code in iteration order, so the dispatcher check runs for
       // each code; an empty iterable changes nothing.
       for(CommandCode cmdCodeItem : commandCodes) {
           CommandBus.activateCode(commandHandler, cmdCodeItem, activate);
       }
   }

   /**
    * The varargs may be empty; the array is passed on as given.
    */
   @SuppressWarnings({ "unchecked", "rawtypes" })
   public static void applyCommands(CommandHandler handler, RequestEventKey abstractCode, CommandCode... commandsToApply) {
       ensureDispatcher();
       dispatcher.applyCommands(handler, abstractCode, commandsToApply);
   }

   /**
    * Every path that dispatches at once ends here, so the dispatcher check runs once per command;
    * the Command returned is whatever the dispatcher returns.
    */
   @SuppressWarnings({ "unchecked", "rawtypes" })
   public static Command dispatch(Command command) {
       ensureDispatcher();
       return dispatcher.dispatch(command);
   }

   public static <TResult> Command<NoData, TResult> runCommand(CommandCode<NoData, TResult> code) {
       // Builds a Command from the code alone, with no data and no module address.
       return CommandBus.dispatch(new Command(code));
   }

   public static <TResult> Command<NoData, TResult> runCommand(ProductModule directAddress, ParameterizedCode<NoData, TResult> code) {
       // Passes the module as the command's direct address, with null data.
       return CommandBus.dispatch(new Command(code, null, directAddress));
   }

   public static <TParams, TResult> Command<TParams, TResult> runCommand(ProductModule directAddress, ParameterizedCode<TParams, TResult> code, TParams params) {
       return CommandBus.dispatch(new Command(code, params, directAddress));
   }

   public static <TParams, TResult> Command<TParams, TResult> runCommand(CommandCode<TParams, TResult> code, TParams params) {
       // Unlike call, this does not store DefaultKey data before dispatching.
       return CommandBus.dispatch(new Command(code, params));
   }

   /**
    * For a DefaultKey, the dispatcher's executeIfChanged runs first, and then the command is
    * dispatched through runCommand in every case. The result is the success flag of the dispatched
    * command.
    */
   public static <TParams> boolean executeCommand(EventKey<TParams> code, TParams params) {
       if (code instanceof DefaultKey) {
           dispatcher.executeIfChanged((DefaultKey<TParams>) code, params);
       }
       return CommandBus.runCommand((CommandCode) code, params).isSuccess();
   }

   public static boolean executeCommand(EventKey<NoData> code) {
       return CommandBus.executeCommand(code, null);
   }

   public static <TParams> void executeIfChanged(DefaultKey<TParams> code, TParams params) {
       // Dispatches only when the new data differ, by equals, from the stored data; params must be
       // non-null because equals is called on it. For example, sending true while true is stored
       // does nothing, and sending false dispatches.
       if (!params.equals(dispatcher.getCommandParams(code))) {
           CommandBus.executeCommand(code, params);
       }
   }

   /**
    * Same comparison as executeIfChanged, but it queues the command instead of executing it.
    */
   public static <TParams> void enqueueIfChanged(DefaultKey<TParams> code, TParams params) {
       // The queued command still passes through enqueueCommand, which for a DefaultKey also calls
       // the dispatcher's executeIfChanged.
       if (!params.equals(dispatcher.getCommandParams(code))) {
           enqueueCommand(code, params);
       }
   }

   public static <TParams> TParams getCommandParams(DefaultKey<TParams> code) {
       // Answers the key's stored data without dispatching anything.
       return dispatcher.getCommandParams(code);
   }

   public static void enqueueCommand(EventKey<NoData> code) {
       // Queues a command with null data instead of dispatching it here.
       dispatcher.enqueue(new Command(code, null));
   }

   public static <TParams> void enqueueCommand(EventKey<TParams> code, TParams params) {
       // Before queueing, a DefaultKey is handed to the dispatcher's executeIfChanged with the
       // same data, so that check runs now, ahead of the queued command.
       if (code instanceof DefaultKey) {
           dispatcher.executeIfChanged((DefaultKey<TParams>) code, params);
       }
       dispatcher.enqueue(new Command(code, params));
   }

   public static void postUniqueCommand(EventKey<NoData> code) {
       // Hands a command with null data to the dispatcher's postUnique instead of enqueue.
       dispatcher.postUnique(new Command<>(code, null));
   }

   /**
    * The forms below are the names callers send, post and read commands by. Sending stores the
    * data of a DefaultKey as its sticky data and dispatches at once; posting does the same but
    * queues an event (a code that is no EventKey is dispatched at once); reading a DefaultKey
    * answers its sticky data, reading any other code runs it.
    */
   @SuppressWarnings({ "unchecked", "rawtypes" })
   private static <TParams, TResult> Command<TParams, TResult> call(CommandCode<TParams, TResult> code, TParams params) {
       ensureDispatcher();
       // The sticky data is stored before dispatch, so handlers that read the key during dispatch
       // already see the new value; null data overwrites it with null.
       if (code instanceof DefaultKey) {
           dispatcher.setStickyData((DefaultKey<TParams>) code, params);
       }
       return CommandBus.dispatch(new Command(code, params));
   }

   /**
    * Sent without data, a DefaultKey is only read: the command carries its sticky data and is not
    * dispatched. Any other code is dispatched.
    */
   @SuppressWarnings({ "unchecked", "rawtypes" })
   private static <TParams, TResult> Command<TParams, TResult> read(CommandCode<TParams, TResult> code) {
       // Answers a Command built around the stored data without dispatching it, so no handler is
       // called.
       if (code instanceof DefaultKey) {
           return new Command(code, getCommandParams((DefaultKey<TParams>) code));
       }
       return call(code, null);
   }

   @SuppressWarnings({ "unchecked", "rawtypes" })
   private static <TParams> void postData(CommandCode<TParams, ?> code, TParams params) {
       // EventKey codes are queued through enqueueCommand; any other code is dispatched at once
       // through call, which also stores DefaultKey data.
       if (code instanceof EventKey) {
           enqueueCommand((EventKey<TParams>) code, params);
       } else {
           call((CommandCode) code, params);
       }
   }

   /**
    * From here to the module forms, the aliases differ only in name. One-argument dispatch, fire,
    * postCommand, signal, sendEvent, notifyEvent and executeCommand go through call with null
    * data, so for a DefaultKey they store null as its sticky data and then dispatch. One-argument
    * execute, send, sendCommand, request, run, queryCommand and publish go through read, which for
    * a DefaultKey only answers the stored data. All two-argument forms store and dispatch.
    */
   public static <TParams, TResult> Command<TParams, TResult> dispatch(CommandCode<TParams, TResult> code) { return call(code, null); }
   public static <TParams, TResult> Command<TParams, TResult> dispatch(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> execute(CommandCode<TParams, TResult> code) { return read(code); }
   public static <TParams, TResult> Command<TParams, TResult> execute(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> executeWith(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> executeWithData(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> send(CommandCode<TParams, TResult> code) { return read(code); }
   public static <TParams, TResult> Command<TParams, TResult> send(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> sendCommand(CommandCode<TParams, TResult> code) { return read(code); }
   public static <TParams, TResult> Command<TParams, TResult> sendCommand(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> request(CommandCode<TParams, TResult> code) { return read(code); }
   public static <TParams, TResult> Command<TParams, TResult> request(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> run(CommandCode<TParams, TResult> code) { return read(code); }
   public static <TParams, TResult> Command<TParams, TResult> run(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> runWith(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> queryCommand(CommandCode<TParams, TResult> code) { return read(code); }
   public static <TParams, TResult> Command<TParams, TResult> publish(CommandCode<TParams, TResult> code) { return read(code); }
   public static <TParams, TResult> Command<TParams, TResult> publish(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> fire(CommandCode<TParams, TResult> code) { return call(code, null); }
   public static <TParams, TResult> Command<TParams, TResult> postCommand(CommandCode<TParams, TResult> code) { return call(code, null); }
   public static <TParams, TResult> Command<TParams, TResult> signal(CommandCode<TParams, TResult> code) { return call(code, null); }
   public static <TParams, TResult> Command<TParams, TResult> message(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> openPage(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> set(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> put(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> setValue(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> setSetting(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> update(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> storeValue(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }

   /**
    * Builds the command with a direct module address and dispatches it without going through call,
    * so a DefaultKey's sticky data is not stored on this path.
    */
   public static <TParams, TResult> Command<TParams, TResult> sendToModule(ProductModule directAddress, CommandCode<TParams, TResult> code, TParams params) {
       return CommandBus.dispatch(new Command<>(code, params, directAddress));
   }

   public static <TParams, TResult> Command<TParams, TResult> sendEvent(CommandCode<TParams, TResult> code) { return call(code, null); }
   public static <TParams, TResult> Command<TParams, TResult> sendEvent(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> notifyEvent(CommandCode<TParams, TResult> code) { return call(code, null); }
   public static <TParams, TResult> Command<TParams, TResult> dispatchValue(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }

   /**
    * These take a DefaultKey and return its stored data itself rather than a Command; nothing is
    * dispatched.
    */
   public static <T> T dispatch(DefaultKey<T> code) { return getCommandParams(code); }
   public static <T> T execute(DefaultKey<T> code) { return getCommandParams(code); }
   public static <T> T send(DefaultKey<T> code) { return getCommandParams(code); }
   public static <T> T sendCommand(DefaultKey<T> code) { return getCommandParams(code); }
   public static <T> T request(DefaultKey<T> code) { return getCommandParams(code); }
   public static <T> T run(DefaultKey<T> code) { return getCommandParams(code); }
   public static <T> T queryCommand(DefaultKey<T> code) { return getCommandParams(code); }
   public static <T> T publish(DefaultKey<T> code) { return getCommandParams(code); }
   public static <TParams, TResult> Command<TParams, TResult> execute(ProductModule directAddress, CommandCode<TParams, TResult> code, TParams params) { return sendToModule(directAddress, code, params); }
   public static <TParams, TResult> Command<TParams, TResult> get(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> getValue(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   public static <TParams, TResult> Command<TParams, TResult> executeCommand(CommandCode<TParams, TResult> code) { return call(code, null); }
   public static <TParams, TResult> Command<TParams, TResult> executeCommand(CommandCode<TParams, TResult> code, TParams params) { return call(code, params); }
   /**
    * Same as setCommandsActive; Java picks this overload by its Iterable argument.
    */
   public static void activateCode(CommandHandler commandHandler, Iterable<? extends CommandCode> commandCodes, boolean activate) { setCommandsActive(commandHandler, commandCodes, activate); }

   /**
    * All module-addressed forms go through sendToModule; send without data passes null.
    */
   public static <TParams, TResult> Command<TParams, TResult> send(ProductModule directAddress, CommandCode<TParams, TResult> code) { return sendToModule(directAddress, code, null); }
   public static <TParams, TResult> Command<TParams, TResult> send(ProductModule directAddress, CommandCode<TParams, TResult> code, TParams params) { return sendToModule(directAddress, code, params); }
   public static <TParams, TResult> Command<TParams, TResult> dispatch(ProductModule directAddress, CommandCode<TParams, TResult> code, TParams params) { return sendToModule(directAddress, code, params); }
   public static <TParams, TResult> Command<TParams, TResult> post(ProductModule directAddress, CommandCode<TParams, TResult> code, TParams params) { return sendToModule(directAddress, code, params); }
   public static <TParams, TResult> Command<TParams, TResult> activate(ProductModule directAddress, CommandCode<TParams, TResult> code, TParams params) { return sendToModule(directAddress, code, params); }

   /**
    * All posting forms go through postData, which queues EventKey codes and dispatches other codes
    * at once; forms without data post null.
    */
   public static <TParams> void post(CommandCode<TParams, ?> code) { postData(code, null); }
   public static <TParams> void post(CommandCode<TParams, ?> code, TParams params) { postData(code, params); }
   /**
    * Takes any BaseKey with untyped data and casts the key to CommandCode before posting.
    */
   @SuppressWarnings({ "unchecked", "rawtypes" })
   public static void post(BaseKey code, Object params) { postData((CommandCode) code, params); }
   public static <TParams> void postEvent(CommandCode<TParams, ?> code) { postData(code, null); }
   public static <TParams> void postEvent(CommandCode<TParams, ?> code, TParams params) { postData(code, params); }
   public static <TParams> void postValue(CommandCode<TParams, ?> code, TParams params) { postData(code, params); }
   public static <TParams> void publishUpdate(CommandCode<TParams, ?> code) { postData(code, null); }
   public static <TParams> void publishUpdate(CommandCode<TParams, ?> code, TParams params) { postData(code, params); }
   public static <TParams> void dispatchEvent(CommandCode<TParams, ?> code, TParams params) { postData(code, params); }
   public static <TParams> void notifyChanged(CommandCode<TParams, ?> code) { postData(code, null); }
   /**
    * Unlike the ClickReceiver overloads near the top, these take a code and post it with null
    * data, as post(code) does; they do not change handler registration.
    */
   public static <TParams> void registerHandler(CommandCode<TParams, ?> code) { postData(code, null); }
   public static <TParams> void unregisterHandler(CommandCode<TParams, ?> code) { postData(code, null); }

   /**
    * Each DefaultKey read form returns the stored data, and its CommandCode twin goes through
    * read.
    */
   public static <T> T get(DefaultKey<T> code) { return getCommandParams(code); }
   public static <TParams, TResult> Command<TParams, TResult> get(CommandCode<TParams, TResult> code) { return read(code); }
   public static <T> T getValue(DefaultKey<T> code) { return getCommandParams(code); }
   public static <TParams, TResult> Command<TParams, TResult> getValue(CommandCode<TParams, TResult> code) { return read(code); }
   public static <T> T getSetting(DefaultKey<T> code) { return getCommandParams(code); }
   public static <TParams, TResult> Command<TParams, TResult> getSetting(CommandCode<TParams, TResult> code) { return read(code); }
   public static <T> T getProperty(DefaultKey<T> code) { return getCommandParams(code); }
   public static <TParams, TResult> Command<TParams, TResult> getProperty(CommandCode<TParams, TResult> code) { return read(code); }
   public static <T> T getEvent(DefaultKey<T> code) { return getCommandParams(code); }
   public static <TParams, TResult> Command<TParams, TResult> getEvent(CommandCode<TParams, TResult> code) { return read(code); }
   public static <T> T getEventValue(DefaultKey<T> code) { return getCommandParams(code); }
   public static <TParams, TResult> Command<TParams, TResult> getEventValue(CommandCode<TParams, TResult> code) { return read(code); }
   public static <T> T query(DefaultKey<T> code) { return getCommandParams(code); }
   public static <TParams, TResult> Command<TParams, TResult> query(CommandCode<TParams, TResult> code) { return read(code); }
   public static <T> T readValue(DefaultKey<T> code) { return getCommandParams(code); }
   /**
    * Returns the stored data as it is; nothing converts it to a boolean.
    */
   public static <T> T isEnabled(DefaultKey<T> code) { return getCommandParams(code); }

   /**
    * All registration aliases pass straight to applyCommands.
    */
   public static void register(CommandHandler handler, RequestEventKey abstractCode, CommandCode... commandsToApply) { applyCommands(handler, abstractCode, commandsToApply); }
   public static void registerListener(CommandHandler handler, RequestEventKey abstractCode, CommandCode... commandsToApply) { applyCommands(handler, abstractCode, commandsToApply); }
   public static void subscribe(CommandHandler handler, RequestEventKey abstractCode, CommandCode... commandsToApply) { applyCommands(handler, abstractCode, commandsToApply); }
   public static void bind(CommandHandler handler, RequestEventKey abstractCode, CommandCode... commandsToApply) { applyCommands(handler, abstractCode, commandsToApply); }
   public static void bindSetting(CommandHandler handler, RequestEventKey abstractCode, CommandCode... commandsToApply) { applyCommands(handler, abstractCode, commandsToApply); }
   /**
    * These overloads of subscribe and setEnabled reuse setCommandsActive and activateCode.
    */
   public static void subscribe(CommandHandler handler, Iterable<? extends CommandCode> commandCodes, boolean activate) { setCommandsActive(handler, commandCodes, activate); }
   public static void setEnabled(CommandHandler handler, CommandCode commandCode, boolean activate) { activateCode(handler, commandCode, activate); }

   /**
    * Event handlers (ClickReceiver) and modules (BaseCommandHandler) are released the way the
    * dispatcher registered them.
    */
   public static void unregister(CommandHandler handler) {
       ensureDispatcher();
       // ClickReceiver is tested first, so a handler of both types is released as an event
       // handler; a handler of neither type is left alone.
       if (handler instanceof ClickReceiver) {
           dispatcher.unregister((ClickReceiver) handler);
       } else if (handler instanceof BaseCommandHandler) {
           dispatcher.unregisterModule((BaseCommandHandler) handler);
       }
   }

    /**
     * Set only through setDispatcher, and null until then.
     */
    private static CommandDispatcher dispatcher;
}
