package com.quanorix.ems.antitheft.core.handlerannotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Condition on a handler method: the handler runs only while a premium licence is active
 * (read by ActivationAnnotationMapper into an ActivationLevel condition).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PremiumMode {
}
