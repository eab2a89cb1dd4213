package com.quanorix.commontools.common.proguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks code that the shrinker must leave as it is; kept at run time, where reflection reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Keep {
}
