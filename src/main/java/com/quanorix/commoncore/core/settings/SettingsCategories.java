package com.quanorix.commoncore.core.settings;

import com.quanorix.commontools.common.proguard.NotObfuscable;

/**
 * This class defines all available sets of settings which can be managed by this app.
 */
@NotObfuscable
public enum SettingsCategories {
    ANTIVIRUS("antivirus"),
    ANTISPAM("antispam"),
    SETTINGS("settings"),
    APP_CONTROL("appcontrol"),
    ANTIPHISHING("antiphishing"),
    ANTITHEFT("antitheft"),
    DEVICE_MANAGEMENT("devicemanagement");


    //----------enum's functionality-----------------------
    private String m_name;

    SettingsCategories(String categoryName) {
        m_name = categoryName;
    }

    public String getName() {
        return m_name;
    }
    //----------end of enum's functionality-----------------

    public static SettingsCategories getCategory(String categoryName) {
        SettingsCategories result = null;
        for (SettingsCategories cat : SettingsCategories.values()) {
            if (cat.getName().equals(categoryName)) {
                result = cat;
                break;
            }
        }
        return result;
    }
}
