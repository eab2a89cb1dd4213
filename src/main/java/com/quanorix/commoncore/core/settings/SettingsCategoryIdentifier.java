package com.quanorix.commoncore.core.settings;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the settings category of a setting key class; read at run time when settings are
 * exported and imported.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SettingsCategoryIdentifier {
    SettingsCategories value();
}
