/*
 * Turns an annotation array into ActivationLevel conditions. PortalActive maps to the
 * PORTAL_ACTIVE label, PremiumMode maps to the PREMIUM label, and any other annotation is skipped.
 */
package unnamed;

import com.quanorix.ems.antitheft.core.handlerannotations.PortalActive;
import com.quanorix.ems.antitheft.core.handlerannotations.PremiumMode;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * Annotation mapper that creates activation level conditions from annotations.
 */
public class ActivationAnnotationMapper implements ConditionProcessor {

    @Override
    public List<Condition3> extractConditions(Annotation[] annotations) {

        // Stays null unless a PortalActive or PremiumMode annotation is present, so callers may
        // get null rather than an empty list.
        List<Condition3> result = null;

        // Conditions are added in array order: [PremiumMode, PortalActive] adds PREMIUM first.
        for (Annotation annotation : annotations) {
            if (annotation instanceof PortalActive) {
                result = Condition3.addCondition(result,
                        new Condition3(ActivationLevel.class, ActivationLevel.ActivationLevelNames.PORTAL_ACTIVE_LABEL));
            } else if (annotation instanceof PremiumMode) {
                result = Condition3.addCondition(result, new Condition3(
                        ActivationLevel.class, ActivationLevel.ActivationLevelNames.PREMIUM_LABEL));
            }
        }

        return result;
    }
}
