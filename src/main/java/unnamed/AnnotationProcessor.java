/*
 * Turns the annotations on one reflected method into a HandlerAnnotations record. The record holds
 * the declaring class and key from Handler, the inactive and abstract flags, and any conditions
 * the registered ConditionProcessors extract. HandlerScanner calls readHandlerAnnotations for each
 * declared method and builds handler descriptors from the records it gets back. A null result
 * marks the method as not a handler.
 */
package unnamed;

import com.quanorix.commontools.core.commands.AbstractHandler;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.commands.InactiveHandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Extracts information about command handler from annotations found in handler methods.
 * See {@link AnnotationProcessor#readHandlerAnnotations(Method)}.
 */
class AnnotationProcessor {
    
    /**
     * Consulted in insertion order. The SimpleConditionProcessor added by the constructor is
     * always first, and each processor sees the full annotation array.
     */
    private List<ConditionProcessor> conditionProcessors = new ArrayList<>();
    
    /**
     * Creates new {@link AnnotationProcessor} with default functionality.
     */
    public AnnotationProcessor() {
        conditionProcessors.add(new SimpleConditionProcessor());
    }
    
    /**
     * Adds conditionProcessor capable of converting custom annotation to {@link Condition3}.
     * All processors added this way will be considered when annotations are processed.
     * 
     * @param conditionProcessor
     */
    public void addConditionProcessor(ConditionProcessor conditionProcessor) {
        conditionProcessors.add(conditionProcessor);
    }

    /**
     * Returns null for a method with no annotations or with no Handler annotation, since only
     * Handler sets a key; for example, a method marked only with InactiveHandler yields null.
     */
    protected HandlerAnnotations readHandlerAnnotations(Method method) {
        HandlerAnnotations result = null;
        Annotation[] annotations = method.getAnnotations();
        
        for (Annotation annotation : annotations) {
            // The record is created on the first annotation of any kind, so unrelated annotations
            // alone still produce one until the key check below discards it.
            if (result == null) {
                result = new AnnotationProcessor.HandlerAnnotations(method);
            }
            
            if (annotation instanceof Handler) {
                Handler handlerDef = (Handler) annotation;
                result.setHandler(handlerDef.declaredIn(), handlerDef.key());
            } else if (annotation instanceof InactiveHandler) {
                result.setInactive(true);
            } else if (annotation instanceof AbstractHandler) {
                result.setAbstract(true);
            }
        }
        
        if (result != null) {
            for (ConditionProcessor conditionProcessor : conditionProcessors) {
                List<Condition3> conditions = conditionProcessor.extractConditions(annotations);
                // A processor returns null when it finds nothing to add; those results are
                // skipped.
                if (conditions != null) {
                    result.addConditions(conditions);
                }
            }
        }
        
        if (result != null && result.key == null) { // have to have a key
            result = null;
        }
        
        return result;
    }
    
    /**
     * Data extracted from methods annotated with {@link Handler} annotation.
     */
    public static class HandlerAnnotations {
        /**
         * Stays null when no processor returned a list; CommandDispatcher treats a null list as
         * having no conditions to meet.
         */
        private List<Condition3> conditions;
        private Class<?> declaredIn;
        private String key;
        private boolean inactive = false;
        private boolean abstractHandler = false;
        private Method method;

        public HandlerAnnotations(Method method) {
            this.method = method;
        }
        
        public void setHandler(Class<?> declaredIn, String key) {
            this.declaredIn = declaredIn;
            this.key = key;
        }

        public void setInactive(boolean inactiveHandler) {
            this.inactive = inactiveHandler;
        }

        public boolean isAbstract() {
            return abstractHandler;
        }

        public void setAbstract(boolean abstractHandler) {
            this.abstractHandler = abstractHandler;
        }

        public Method getMethod() {
            return method;
        }

        public Class<?> getDeclaredIn() {
            return declaredIn;
        }

        public String getKey() {
            return key;
        }

        public boolean isInactive() {
            return inactive;
        }

        /**
         * Appends, so conditions from several processors accumulate; every one of them must hold
         * for the handler to run.
         */
        private void addConditions(List<Condition3> descriptors) {
            if (conditions == null) {
                conditions = new LinkedList<>();
            }
            conditions.addAll(descriptors);
        }
        
        public List<Condition3> getConditions() {
          return conditions;
        }
    }
}
