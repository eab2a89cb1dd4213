/*
 * Fluent builder that collects analytics statistics events, each tagged with the current category
 * and the STATISTICS_EVENT type. The setters change the category and an enabled switch that later
 * add calls read, so call order matters: set them first, then add. The statistic variants also
 * require a premium license. build hands back the list and resets state so the builder can be
 * reused.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

public class EventListBuilder {
    private List<AnalyticsEvent> events;
    private String category;
    /**
     * When false, every add method drops its event without error.
     */
    private boolean parentEnabled;

    public EventListBuilder() {
        events = new LinkedList<>();
        category = "Undefined";
        parentEnabled = true;
    }

    public List<AnalyticsEvent> build() {
        // The collected list is returned as is and a fresh list is created below, so later adds do
        // not touch what the caller holds; category and the enabled switch go back to their
        // constructor defaults.
        List<AnalyticsEvent> result = events;
        category = "Undefined";
        parentEnabled = true;
        events = new LinkedList<>();
        return result;
    }

    public EventListBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    public EventListBuilder setParentEnabled(boolean parentEnabled) {
        this.parentEnabled = parentEnabled;
        return this;
    }

    public EventListBuilder addSetting(String name, SettingKey<Boolean> settingKey) {
        if (parentEnabled) {
            events.add(createEvent(name, describeBooleanSetting(settingKey)));
        }
        return this;
    }

    public EventListBuilder addFlag(String name, boolean value) {
        if (parentEnabled) {
            events.add(createEvent(name, value ? "True" : "False"));
        }
        return this;
    }

    private static String describeBooleanSetting(SettingKey<Boolean> settingKey) {
        Boolean settingValue = Settings3.getValue(settingKey);
        // A null value counts as Off; a key that is not set shows its effective value in
        // parentheses, e.g. Not Set (Off).
        String s = settingValue != null && settingValue ? "On" : "Off";
        return !Settings3.isSet(settingKey)
                ? StringUtils.format("%s (%s)", "Not Set", s)
                : s;
    }

    public EventListBuilder addValue(String name, String value) {
        if (parentEnabled) {
            events.add(createEvent(name, value));
        }
        return this;
    }

    public EventListBuilder addCount(String name, List items) {
        if (parentEnabled) {
            // Records a LabelFormatter description of the list size rather than the items; the
            // list must not be null.
            events.add(createEvent(name, LabelFormatter.describeItemCount(items.size())));
        }
        return this;
    }

    // Following statistic events are premium only
    public EventListBuilder addStatistic(String name, String value) {
        // Skipped unless the license is premium as well as the switch being on.
        if (LicenseUtils2.isPremium() && parentEnabled) {
            events.add(createEvent(name, value));
        }
        return this;
    }

    public EventListBuilder addStatisticSetting(String name, SettingKey<Boolean> settingKey) {
        if (LicenseUtils2.isPremium() && parentEnabled) {
            events.add(createEvent(name, describeBooleanSetting(settingKey)));
        }
        return this;
    }

    public EventListBuilder addStatisticInteger(String name, SettingKey<Integer> settingKeyItem) {
        if (LicenseUtils2.isPremium() && parentEnabled) {
            events.add(createEvent(name, describeIntegerSetting(settingKeyItem)));
        }
        return this;
    }

    @NonNull
    private AnalyticsEvent createEvent(String category, String action) {
        // Passes the builder's current category first, then the caller's name and value; the
        // parameter called category here carries the event name.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(this.category, category, action);
        analyticsEvent.setEventType(EventCategory.STATISTICS_EVENT);
        return analyticsEvent;
    }

    private static String describeIntegerSetting(SettingKey<Integer> settingKey) {
        int settingValue = Settings3.getValue(settingKey);
        String result = String.valueOf(settingValue);
        if (!Settings3.isSet(settingKey)) {
            // An unset key shows its value in parentheses, e.g. 5 becomes Not Set (5).
            result = StringUtils.format("%s (%s)", "Not Set", result);
        }
        return result;
    }
}
