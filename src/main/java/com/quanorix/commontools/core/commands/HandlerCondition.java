/*
 * Declares Simple, a method annotation retained at runtime for reflection. It holds a key, a list
 * of alternative values and a type that defaults to CommandHandler.
 */
package com.quanorix.commontools.core.commands;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import unnamed.CommandHandler;

public class HandlerCondition {

    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Simple {
        String key() default "";
        String[] anyOf() default {};
        Class<?> type() default CommandHandler.class;
    }

}
