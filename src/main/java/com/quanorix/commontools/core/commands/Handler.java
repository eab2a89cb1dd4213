package com.quanorix.commontools.core.commands;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method as the handler of the command or event named key, a public static final
 * RequestEventKey field of declaredIn (read by AnnotationProcessor and HandlerScanner).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Handler {
    Class<?> declaredIn();
    String key();
}
