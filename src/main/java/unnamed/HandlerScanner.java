/*
 * Builds handler descriptors for one owner by scanning the declared methods, private ones
 * included, of its class and of each superclass below Object. Each method annotated as a handler
 * becomes a builder that carries the owner, the direct address, the handled code looked up by key,
 * and the flags and conditions from its annotations. Public and protected handlers with at most
 * one parameter are tracked by MethodId, so an unannotated override in a subclass takes over the
 * annotated base method. The code cache passed in is read and filled here and outlives the
 * scanner.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Utility for traversing all methods of a Class hierarchy, reading their
 * {@link Handler} annotations and generating {@link CommandHandler2} objects
 * that can be used internally by {@link CommandDispatcher}.
 */
class HandlerScanner {
    
    private boolean allowedEventsOnly;
    private AnnotationProcessor annotationProcessor;
    private CommandHandler commandHandler;
    private ProductModule directAddress;
    private Hashtable<String, RequestEventKey> commandCache;

    public HandlerScanner(AnnotationProcessor annotationProcessor, CommandHandler commandHandler, ProductModule directAddress, Hashtable<String, RequestEventKey> commandCache) {
        this.annotationProcessor = annotationProcessor;
        this.commandHandler = commandHandler;
        this.directAddress = directAddress;
        this.commandCache = commandCache;
    }
    
    public void setAllowedEventsOnly(boolean allowedEventsOnly) {
        this.allowedEventsOnly = allowedEventsOnly;
    }

    /**
     * Goes through base classes of {@link #commandHandler}, scans for
     * {@link Handler} annotations and creates a CommandHandler2 for each.
     * 
     * @return list of {@link CommandHandler2} instances
     */
    public List<CommandHandler2> findHandlers() {
        // Ordered from the topmost superclass down to the concrete class, so base-class
        // annotations are seen before the overrides below them.
        List<Class<?>> toInspect = getClassHierarchy(commandHandler.getClass());
        
        List<CommandHandler2.CommandHandlerBuilder> privateHandlers = new ArrayList<>();
        Map<MethodId, CommandHandler2.CommandHandlerBuilder> overridableHandlers = new HashMap<>();
        
        for (Class<?> handlerContainer : toInspect) {
            for (Method method : handlerContainer.getDeclaredMethods()) { // getDeclaredMethods also returns private methods
                AnnotationProcessor.HandlerAnnotations methodAnnotations = annotationProcessor.readHandlerAnnotations(method);
                
                if (methodAnnotations != null) {
                    CommandHandler2.CommandHandlerBuilder builder = createBuilder(methodAnnotations);
                    MethodId methodId = MethodId.fromMethod(method);
                    // A later annotated method with the same MethodId replaces the earlier
                    // builder, so an annotated override in a subclass wins. Private,
                    // package-private and two-parameter handlers get no such lookup and are kept
                    // as declared.
                    if (methodId != null && methodId.isOverridable()) {
                        overridableHandlers.put(methodId, builder);
                    } else {
                        privateHandlers.add(builder);
                    }
                    
                } else { //perhaps this is an overriding method
                    MethodId methodId = MethodId.fromMethod(method);
                    // Example: a base class has a protected onData(String) marked AbstractHandler,
                    // and a subclass has a plain onData(String). The subclass method becomes the
                    // handler's method, and the abstract flag is cleared.
                    if (methodId != null && methodId.isOverridable() && overridableHandlers.containsKey(methodId)) { 
                        CommandHandler2.CommandHandlerBuilder builder = overridableHandlers.get(methodId);
                        builder.setMethod(method);
                        builder.setAbstract(false);
                    }
                }
            }
        }
        
        // Private handlers come first, then overridable ones in HashMap order, so the order among
        // overridable handlers is not fixed.
        List<CommandHandler2> result = new ArrayList<>(overridableHandlers.size() + privateHandlers.size());
        
        addDescriptors(result, privateHandlers);
        addDescriptors(result, overridableHandlers.values());
        
        return result;
    }

    /**
     * Inserting at index 0 reverses the walk up the superclass chain; Object itself is never
     * included.
     */
    private List<Class<?>> getClassHierarchy(Class<?> type) {
        List<Class<?>> toInspect = new ArrayList<>();
        while (true) {
            toInspect.add(0, type);
            type = type.getSuperclass();
            if (type.equals(Object.class)) {
                break;
            }
        }
        return toInspect;
    }

    private void addDescriptors(List<CommandHandler2> dst, Collection<CommandHandler2.CommandHandlerBuilder> builders) {
        for (CommandHandler2.CommandHandlerBuilder builder : builders) {
            CommandHandler2 descriptor = builder.build();

            // A handler still abstract, never given an implementation by a subclass, is dropped.
            // The rest are made accessible so private handlers can be invoked reflectively.
            if (!descriptor.isAbstract()) {
                descriptor.getMethod().setAccessible(true);
                dst.add(descriptor);
            }
        }
    }

    private CommandHandler2.CommandHandlerBuilder createBuilder(AnnotationProcessor.HandlerAnnotations methodAnnotations) {
        boolean active = true;
        boolean includeCommandParameter = false;
        Method method = methodAnnotations.getMethod();
        Class<?>[] parameters = method.getParameterTypes();
        // Null when the key names no code in the declaring class; findCommand logs that case.
        RequestEventKey handledCommand = findCommand(methodAnnotations.getDeclaredIn(), methodAnnotations.getKey());
        
        // A first parameter of a Command type makes the dispatcher pass the command, followed by
        // the data when the code carries any.
        if (parameters.length >= 1 && Command.class.isAssignableFrom(parameters[0])) {
            includeCommandParameter = true;                    
        }

        CommandHandler2.CommandHandlerBuilder handlerDescriptor =
            new CommandHandler2.CommandHandlerBuilder()
                .setOwner(directAddress, commandHandler)
                .setMethod(method)
                .setCommand(handledCommand)
                .setIncluded(includeCommandParameter)
                .setConditions(methodAnnotations.getConditions())
                .setActive(methodAnnotations.isInactive() ? false : active)
                .setAbstract(methodAnnotations.isAbstract());
        return handlerDescriptor;
    }

    private RequestEventKey findCommand(Class declaredIn, String commandKey) {
        // Cache keys are the declaring class's full name followed by the code name, so equal names
        // in different classes stay apart.
        RequestEventKey result = commandCache.get(declaredIn.getName() + commandKey);
        
        if (result == null) {
            // On a miss, every public static final RequestEventKey field of the class, inherited
            // public ones included, is read and cached, so later lookups for any code of that
            // class hit the cache.
            for (Field field : declaredIn.getFields()) {
                int fieldModifiers = field.getModifiers();
                if (Modifier.isFinal(fieldModifiers) &&
                        Modifier.isStatic(fieldModifiers) &&
                        RequestEventKey.class.isAssignableFrom(field.getType())) {
                    RequestEventKey cmdCodeItem = null;

                    try {
                        cmdCodeItem = (RequestEventKey) field.get(null);
                    } catch (Exception ex) {
                        Logger.log(LogZones.FLAG_ERROR, CommandDispatcher.class, new Object[]{"${495}", ex});
                    }

                    if (cmdCodeItem != null) {
                        commandCache.put(declaredIn.getName() + cmdCodeItem.getName(), cmdCodeItem);
                        if (cmdCodeItem.getName().equals(commandKey)) {
                            // When two fields hold different codes with the requested name, the
                            // first one found is kept and the clash is logged.
                            if (result == null) {
                                result = cmdCodeItem;
                            } else if (result != cmdCodeItem) {
                                Logger.log(LogZones.FLAG_ERROR, CommandDispatcher.class, new Object[]{"${496}", commandKey});

                            }
                        }
                    }
                }
            }
        }

        if (result == null) {
            Logger.log(LogZones.FLAG_ERROR, CommandDispatcher.class, new Object[]{"${497}", declaredIn, "${498}", commandKey});
        }

        return result;
    }
}
