/*
 * Routes commands and events to annotated handler methods of registered owners. Registering an
 * owner scans its class hierarchy with HandlerScanner, through the shared AnnotationProcessor and
 * one of two code caches, and stores the resulting descriptors in the HandlerRegistry. dispatch
 * takes the descriptors for the command's code and keeps the active ones whose conditions the
 * registered ComponentFilters accept and whose type matches any target. It then invokes them
 * reflectively and expects to run on the main thread; a plain command must resolve to exactly one
 * handler, while an event may reach many. Events can also be queued and delivered one per task
 * posted to MainThreadScheduler.
 */
package unnamed;

import android.os.Looper;

import com.quanorix.commontools.common.proguard.NotShrinkable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class CommandDispatcher extends BaseComponent implements CommandEngine, ConfigLoaderContract {

    /**
     * True while a dispatch task is posted and not yet finished, so at most one such task waits on
     * the main thread at a time.
     */
    private boolean eventDispatchScheduled;
    private AnnotationProcessor annotationProcessor = new AnnotationProcessor();
    private HandlerRegistry handlerRegistry = new HandlerRegistry();
    /**
     * Keyed by the event key; a stored null is returned as null by getStickyData, not replaced by
     * the default value.
     */
    private Map<EventKey, Object> stickyEventData = new HashMap<>();
    /**
     * Counters read only by describeState. invokedCommands counts dispatches that found handlers,
     * and invokedHandlers counts each handler call, failed ones included.
     */
    private long invokedCommands = 0;
    private long invokedHandlers = 0;
    /**
     * One filter per condition type; conditionMet looks the filter up by the condition's
     * getConditionType.
     */
    private Map<Class<?>, ComponentFilter> evaluators = new HashMap<>();
    private EventQueue eventQueue = new EventQueue();
    /**
     * Code lookups made while scanning modules and while scanning click receivers are cached
     * apart, and both caches survive reset.
     */
    private Hashtable<String, RequestEventKey> moduleCommandCache = new Hashtable<>();
    private Hashtable<String, RequestEventKey> eventCommandCache = new Hashtable<>();
    /**
     * Set by setReady; until then dispatch records the command but runs no handlers.
     */
    private boolean ready = false;
    /**
     * Updated on every dispatch, before the availability and ready checks, so a command counts as
     * last even if no handler ran.
     */
    private Map<CommandCode, Command> lastCommands = new HashMap<>();

    public CommandDispatcher() {
        // Registered first so LicenseType conditions can be evaluated; another LicenseType filter
        // added later is rejected.
        addEvaluator(new FeatureSetEvaluator());
    }
    
    public void setReady() {
        ready = true;
    }
    
    @Override
    public Command dispatch(Command command) {
        lastCommands.put(command.getCode(), command);
        if (isAvailable()) {
            checkMainThread();

            if (ready) {
                List<CommandHandler2> handlers = findHandlers(command);

                // findHandlers returns null for a plain command with several handlers, so nothing
                // runs and invokedCommands is not counted in that case.
                if (handlers != null && handlers.size() > 0) {
                    invokedCommands++;
                    CommandCode code = command.getCode();
                    // Profiler tags are E: for events or C: for other codes, followed by the code
                    // name.
                    String performanceTag = (code instanceof EventKey ? "E:" : "C:") + code.getName();
                    RuntimeProfiler.start(RuntimeProfiler.Section.COMMAND, performanceTag);
                    // Handlers run in registry order and each sets the command's result in turn,
                    // so with several event handlers the last one to succeed decides the result.
                    for (CommandHandler2 handler : handlers) {
                        invokeHandler(command, handler);
                    }
                    RuntimeProfiler.stop(RuntimeProfiler.Section.COMMAND, performanceTag);
                }
            } else {
                Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${500}"});
            }
        }
        
        return command;
    }

    /**
     * The command last dispatched with the code, or null when none was.
     */
    public Command getLastCommand(CommandCode code) {
        return lastCommands.get(code);
    }

    /**
     * Runs the command on the handlers of the one owner only.
     */
    public Command dispatchTo(CommandHandler owner, Command command) {
        // Unlike dispatch, this skips the ready and main-thread checks and counts no invocations.
        // The one-handler rule of findHandlers still applies, so a plain command with several
        // handlers reaches none.
        List<CommandHandler2> handlers = findHandlers(command);
        if (handlers != null) {
            for (CommandHandler2 handler : handlers) {
                if (handler.getOwner() == owner) {
                    invokeHandler(command, handler);
                }
            }
        }
        return command;
    }

    /**
     * Override if command dispatcher is using different thread.
     */
    protected void checkMainThread() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${501}"});
        }
    }

    /**
     * Four call shapes are used: (command, data), (data), (command) and (). Data is dropped when
     * the code takes NoData or the descriptor is ignored. A failing handler is logged, and its
     * result is not stored, without stopping later handlers.
     */
    private void invokeHandler(Command command, CommandHandler2 handler) {
        CommandCode code = command.getCode();
        Object result;
        try {
            invokedHandlers++;
            // Its log call comes after the invocation and is skipped when the handler throws.
            DurationLogger monitorLock = new DurationLogger(code.getName() + " for " + handler.getOwner().getClass().getSimpleName());
            // Example: on a code whose parameter type is String, a descriptor that includes the
            // command and is not ignored gets invoke(owner, command, data). The same descriptor on
            // a NoData code gets invoke(owner, command).
            if (!code.getParameterType().equals(NoData.class) && !handler.isIgnored()) {
                if (handler.isIncluded()) {
                    result = handler.getMethod().invoke(handler.getOwner(), command, command.getData());
                } else {
                    result = handler.getMethod().invoke(handler.getOwner(), command.getData());
                }
            } else {
                // handler has no argument, or its parameters are ignored
                if (handler.isIncluded()) {
                    result = handler.getMethod().invoke(handler.getOwner(), command);
                } else {
                    result = handler.getMethod().invoke(handler.getOwner());
                }
            }
            command.setResult(result);
            monitorLock.log();
        } catch (Exception ex) {
            // Method.invoke wraps exceptions thrown inside the handler in
            // InvocationTargetException.
            Logger.log(LogZones.FLAG_ERROR, CommandDispatcher.class, new Object[]{"${502}", code, handler, ex});
        }
    }

    @Override
    public void enqueue(Command event) {
        // Only EventKey codes may be queued; any other code is logged and dropped.
        if (event.getCode() instanceof EventKey) {
            eventQueue.enqueue(event);
            scheduleEventDispatch();
        } else {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${503}"});
        }
    }

    @Override
    public void postUnique(Command event) {
        if (event.getCode() instanceof EventKey) {
            // Queued events with the same code and equal data are removed before this one is
            // appended; delivery is then scheduled as in enqueue.
            eventQueue.postUnique(event);
            scheduleEventDispatch();
        } else {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${504}"});
        }   
    }

    /**
     * Returns null when no descriptors are registered for the code. Returns an empty list when
     * none pass the filters, and null again when a non-event code has more than one match.
     */
    private List<CommandHandler2> findHandlers(Command command) {
        CommandCode code = command.getCode();
        ProductModule directAddress = command.getTarget();

        List<CommandHandler2> result = null;
        boolean inactiveHandlerFound = false;

        // Example: an event registered by three owners, one inactive and one whose LicenseType
        // condition fails, yields a one-element list. With a target set, only descriptors whose
        // type equals it are kept.
        List<CommandHandler2> handlers = handlerRegistry.getHandlers(command.getCode());

        if (handlers != null) {
            result = new ArrayList<>(handlers.size());
            for (CommandHandler2 handler : handlers) {
                // condition for handler to be added to result:
                // handler needs to:
                //      be active
                //      meet all simpleConditions
                //  if command is targeting specific module, handler's type needs to match
                if (isHandlerActive(handler)) {
                    // condition for adding to result list
                    if (directAddress == null || directAddress.equals(handler.getType())) {
                        result.add(handler);
                    }
                } else {
                    inactiveHandlerFound = true;
                }
            }
        }

        // A missing handler is logged only when no descriptor was skipped as inactive, the code is
        // not NO_HANDLER, and it is a ParameterizedCode. A descriptor that fails its conditions
        // also counts as inactive here.
        if (!inactiveHandlerFound && (result == null || result.size() == 0) && code != EventTypes.NO_HANDLER) {
            if (code instanceof ParameterizedCode) {
                Logger.log(LogZones.FLAG_ERROR, CommandDispatcher.class, new Object[]{"${505}", code, directAddress});
            }
        }

        // Commands must resolve to exactly one handler; events are allowed to fan out.
        if (result != null && result.size() > 1 && !(code instanceof EventKey)) {
            
            Logger.log(LogZones.FLAG_ERROR, CommandDispatcher.class, new Object[]{"${506}", code, "${507}", result});
            
            result = null;
        }

        return result;
    }

    private boolean isHandlerActive(CommandHandler2 handlerDescriptor) {
        // An inactive descriptor is not checked against its conditions at all.
        return handlerDescriptor.isActive() && allConditionsMet(handlerDescriptor.getConditions());
    }

    public void addConditionProcessor(ConditionProcessor processor) {
        annotationProcessor.addConditionProcessor(processor);
    }

    /**
     * Adds a custom {@link ComponentFilter}; a second filter for an already
     * evaluated type is rejected.
     * 
     * @param evaluator
     */
    public void addEvaluator(ComponentFilter evaluator) {
        Class<?> evaluatedType = evaluator.getType();
        if (evaluators.containsKey(evaluatedType)) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${508}"});
        } else {
            evaluators.put(evaluatedType, evaluator);
        }
    }

    @Override
    public void register(ClickReceiver eventHandler) {
        RuntimeProfiler.start(RuntimeProfiler.Section.CORE, "GUI_EVENT_HANDLER_REGISTRATION");

        // Scanning runs only when the registry's register returns true. Receivers use the event
        // code cache and are scanned with the events-only flag set.
        if (handlerRegistry.register(eventHandler)) {
            HandlerScanner traversal = new HandlerScanner(annotationProcessor, eventHandler, null, eventCommandCache);
            traversal.setAllowedEventsOnly(true);
            applyDescriptors(traversal.findHandlers());
        }

        RuntimeProfiler.stop(RuntimeProfiler.Section.CORE, "GUI_EVENT_HANDLER_REGISTRATION");
    }

    @Override
    public void unregister(ClickReceiver eventHandler) {
        // The cast throws ClassCastException for a receiver that is not also a CommandHandler.
        releaseHandler((CommandHandler)eventHandler);
    }

    @NotShrinkable
    public void unregisterModule(Class<? extends HandlerOwner> module) {
        // Delegates to HandlerRegistry.unregisterAll with the class rather than an instance.
        removeHandlersOfClass(module);
    }

    @Override
    public void unregisterModule(BaseCommandHandler module) {
        releaseHandler((CommandHandler)module);
    }

    private void releaseHandler(CommandHandler moduleHandler) {
        RuntimeProfiler.start(RuntimeProfiler.Section.CORE, "HANDLER_RELEASE");

        handlerRegistry.unregister(moduleHandler);

        RuntimeProfiler.stop(RuntimeProfiler.Section.CORE, "HANDLER_RELEASE");
    }

    private void removeHandlersOfClass(Class<? extends CommandHandler> moduleHandlerCls) {
        RuntimeProfiler.start(RuntimeProfiler.Section.CORE, "HANDLER_RELEASE");

        handlerRegistry.unregisterAll(moduleHandlerCls);

        RuntimeProfiler.stop(RuntimeProfiler.Section.CORE, "HANDLER_RELEASE");
    }


    @Override
    public void setActive(CommandHandler commandHandler, CommandCode commandCode, boolean activate) {
        CommandHandler2 targetHandler = handlerRegistry.findHandler(commandHandler, commandCode);
        if (targetHandler != null) {
            targetHandler.setActive(activate);
        } else {
            Logger.log(LogZones.FLAG_ERROR, CommandDispatcher.class, new Object[]{"${509}", commandCode, commandHandler});
        }
    }

    @Override
    public void applyAbstractCommands(CommandHandler handler, RequestEventKey abstractCode, CommandCode ... commandsToApply) {
        CommandHandler2 handlerDescriptor;
        boolean ignoreParams;
        List<CommandHandler2> declaredDescriptors = handlerRegistry.getHandlers(abstractCode);
        if (declaredDescriptors != null) {
            CommandHandler2 abstractDescriptor = null;
            for (CommandHandler2 descriptor : declaredDescriptors) {
                // The owner's descriptor for the abstract code supplies the method, conditions,
                // included flag and type that are copied to each new code.
                if (descriptor.getOwner() == handler) {
                    abstractDescriptor = descriptor;
                    break;
                }
            }

            if (abstractDescriptor != null) {
                ignoreParams = false;
                // If any applied code differs from the abstract code in parameter or return type,
                // every new descriptor ignores parameters. For example, with a String abstract
                // code and codes taking String and Integer, both get (command) or () calls.
                for (CommandCode code : commandsToApply) {
                    if (code.getParameterType() != abstractCode.getParameterType()
                            || code.getReturnType() != abstractCode.getReturnType()) {
                        ignoreParams = true;
                        break;
                    }
                }
                for (CommandCode code : commandsToApply) {
                    handlerDescriptor = new CommandHandler2.CommandHandlerBuilder()
                            .setOwner(abstractDescriptor.getType(), handler)
                            .setCommand(code)
                            .setMethod(abstractDescriptor.getMethod())
                            .setConditions(abstractDescriptor.getConditions())
                            .setActive(true)
                            .setIncluded(abstractDescriptor.isIncluded())
                            .setIgnored(ignoreParams)
                            .build();

                    // Added without the HandlerValidator check used for scanned descriptors, and
                    // always active whatever the abstract descriptor's state.
                    handlerRegistry.add(handlerDescriptor);
                }
            } else {
                // The abstract code has descriptors, but none of them is owned by this handler.
                Logger.log(LogZones.FLAG_ERROR, CommandDispatcher.class, new Object[]{"${510}", handler, abstractCode});
            }
        } else {
            // No descriptor at all is registered for the abstract code.
            Logger.log(LogZones.FLAG_ERROR, CommandDispatcher.class, new Object[]{"${511}", abstractCode});
        }
    }
    
    public String describeState() {
        StringBuilder sb = new StringBuilder();
        sb.append("Current handler descriptors:" + handlerRegistry.getHandlerCount());
        sb.append("\n");
        sb.append("Current handlers:" + handlerRegistry.getOwnerCount());
        sb.append("\n");
        sb.append("Current event handlers:" + handlerRegistry.getEventHandlerCount());
        sb.append("\n");
        sb.append("Invoked commands:" + invokedCommands);
        sb.append("\n");
        sb.append("Invoked command handlers:" + invokedHandlers);
        sb.append("\n");
        sb.append("--------[Registered event handlers]--------\n");
        
        Map<Class<?>, Integer> eventHandlerClasses = new HashMap<>();
        // Counts registered owners per concrete class; the listing follows HashMap order.
        for (CommandHandler handler : handlerRegistry.getOwners()) {
            if (!eventHandlerClasses.containsKey(handler.getClass())) {
                eventHandlerClasses.put(handler.getClass(), 0);
            }
            eventHandlerClasses.put(handler.getClass(), eventHandlerClasses.get(handler.getClass()) + 1);
        }
        
        for (Class<?> cls : eventHandlerClasses.keySet()) {
            sb.append("  " + cls.getSimpleName() + "(" +eventHandlerClasses.get(cls) + ")\n");
        }
        
        return sb.toString();
    }

    @Deprecated
    public void registerModule(BaseCommandHandler module) {
        registerHandlers(module, null);
    }

    /**
     * The forms that CommandBus calls: each goes to the method of this dispatcher named beside it.
     */
    public void registerHandler(ClickReceiver eventHandler) { register(eventHandler); }
    public void unregisterHandler(ClickReceiver eventHandler) { unregister(eventHandler); }
    public void activateCode(CommandHandler commandHandler, CommandCode commandCode, boolean activate) { setActive(commandHandler, commandCode, activate); }
    public void applyCommands(CommandHandler handler, RequestEventKey abstractCode, CommandCode... commandsToApply) { applyAbstractCommands(handler, abstractCode, commandsToApply); }
    public <T> void executeIfChanged(DefaultKey<T> event, T data) { setStickyData(event, data); }
    public <T> T getCommandParams(DefaultKey<T> event) { return getStickyData(event); }

    /**
     * A HandlerOwner is registered with its handler type, like registerUiModule; any other handler
     * without a direct address, like registerModule.
     */
    public void addModule(CommandHandler module) {
        registerHandlers(module, module instanceof HandlerOwner ? ((HandlerOwner) module).getHandlerType() : null);
    }

    @Deprecated
    public HandlerOwner registerUiModule(HandlerOwner module) {
        registerHandlers(module, module.getHandlerType());
        return module;
    }

    private void registerHandlers(CommandHandler module, ProductModule directAddress) {
        // Scanning runs only when the registry's register returns true; module scans share
        // moduleCommandCache.
        if (handlerRegistry.register(module)) {
            RuntimeProfiler.start(RuntimeProfiler.Section.CORE, "MODULE_REGISTRATION");

            HandlerScanner traversal = new HandlerScanner(annotationProcessor, module, directAddress, moduleCommandCache);
            applyDescriptors(traversal.findHandlers());

            RuntimeProfiler.stop(RuntimeProfiler.Section.CORE, "MODULE_REGISTRATION");
        }
    }
    
    private void applyDescriptors(List<CommandHandler2> handlerDescriptors) {
        for (CommandHandler2 handlerDescriptor : handlerDescriptors) {
            boolean proceed = true;
            // Descriptors with a direct address skip HandlerValidator. For the others it decides
            // whether the descriptor may join those already registered for the same code, and
            // rejected ones are skipped without a log.
            if (!handlerDescriptor.isDirect()) {
                proceed = HandlerValidator.canAdd(
                    handlerRegistry.getHandlers(handlerDescriptor.getCommand()),
                    handlerDescriptor
                );
            }
            if (proceed) {
                handlerRegistry.add(handlerDescriptor);
            }
        }
    }

    private boolean allConditionsMet(List<Condition3> allOfCOnditions) {
        boolean result = true;

        // A null list means no conditions, which counts as met.
        if (allOfCOnditions != null) {
            for (Condition3 condition : allOfCOnditions) {
                if (!conditionMet(condition)) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    private boolean conditionMet(Condition3 simpleCondition) {
        boolean result = false;
        // A condition is met when its type's filter matches at least one allowed value. With no
        // filter registered for the type, the condition is logged and counts as unmet, which keeps
        // the handler from running.
        ComponentFilter evaluator = evaluators.get(simpleCondition.getConditionType());
        if (evaluator != null) {
            for (String expectedKey : simpleCondition.getAllowedValues()) {
                if (evaluator.matches(expectedKey)) {
                    result = true;
                    break;
                }
            }

        } else {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${512}", simpleCondition.getConditionType()});
        }

        return result;
    }

    /**
     * Stores data per {@link EventKey}.
     */
    @Override
    public <T> void setStickyData(DefaultKey<T> event, T data) {
        stickyEventData.put(event, data);
    }

    /**
     * Returns data stored per {@link EventKey}, or the event's default value.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getStickyData(DefaultKey<T> event) {
        T result;
        
        // check if data is available
        if (stickyEventData.containsKey(event)) {
           result = (T)stickyEventData.get(event);
        } else {
           result = event.getDefaultValue();
        }

        return result;
    }

    private void dispatchNextEvent() {
       // Delivers one event per call; an empty queue gives null and nothing is dispatched.
       Command topEvent = eventQueue.dequeue();
       // dispatch event.
       if (topEvent != null) {
          dispatch(topEvent);
       }
    }

    private void scheduleEventDispatch() {
        if (!eventDispatchScheduled && !eventQueue.isEmpty()) {
            eventDispatchScheduled = true;
            // The posted task clears the flag only after its dispatch, so events enqueued by
            // handlers during that dispatch do not post a second task. The scheduleEventDispatch
            // call that follows then posts the next task if the queue is not empty.
            MainThreadScheduler.getInstance().post2(new Task() {

                @Override
                public void run() {
                    CommandDispatcher.this.dispatchNextEvent();
                    CommandDispatcher.this.eventDispatchScheduled = false;
                    CommandDispatcher.this.scheduleEventDispatch();
                }

            });
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Drops all descriptors and queued events but keeps sticky data, last commands, the code
        // caches, the filters, the counters and the ready flag.
        handlerRegistry = new HandlerRegistry();
        eventDispatchScheduled = false;
        eventQueue = new EventQueue();
    }
}
