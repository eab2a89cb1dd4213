/*
 * Converts a HandlerCondition.Simple annotation on a handler method into a one-element Condition3
 * list for AnnotationProcessor.
 */
package unnamed;

import com.quanorix.commontools.core.commands.HandlerCondition;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * Default command Dispatcher conditionProcessor for default conditions.
 * 
 */
public class SimpleConditionProcessor implements ConditionProcessor {
    
    @Override
    public List<Condition3> extractConditions(Annotation[] annotations) {
        List<Condition3> result = null;

        for (Annotation annotation : annotations) {
            // Only the first Simple annotation is used; the method returns null when there is
            // none.
            if (annotation instanceof HandlerCondition.Simple) {
                result = Condition3.addCondition(null, createCondition((HandlerCondition.Simple)annotation));
                break;
            } 
        }

        return result;
    }

    private static Condition3 createCondition(HandlerCondition.Simple simpleCondition) {
        Condition3 result = null;
        
        // A non-empty key takes precedence over anyOf; with both empty, no condition is built and
        // the problem is logged.
        if (!simpleCondition.key().equals("")) {
            result = new Condition3(simpleCondition.type(), simpleCondition.key());
        } else if (simpleCondition.anyOf().length > 0) {
            result = new Condition3(simpleCondition.type(), simpleCondition.anyOf());
        }
        
        if (result == null) {
            Logger.log(LogZones.FLAG_ERROR, AnnotationProcessor.class, new Object[]{"${499}"});
        }
        
        return result;
    }
}
