/*
 * Holds the content and display options of one status-bar notification, which
 * NotificationManager2.prepareBuilder reads to fill a NotificationCompat builder. Texts come
 * either as CharSequence or as resource ids that ResourceText resolves in the constructors. The
 * severity type picks the tint colour, and actions are kept in insertion order, each pairing an
 * Action (name, icon, label) with the NotificationAction sent when it is tapped. Progress,
 * priority, category and timestamp keep their defaults until a setter or constructor replaces
 * them.
 */
package unnamed;

import com.quanorix.ems.R;
import android.graphics.Bitmap;
import android.util.Pair;

import com.quanorix.commongui.gui.common.notifications.NotificationAction;

import java.util.ArrayList;
import java.util.List;

public class NotificationData {
    /**
     * Small icon used when setIconResId is never called.
     */
    private int iconResId = R.drawable.DEFAULT_ICON;
    private CharSequence tickerText;
    private CharSequence headerText;
    private CharSequence detailText;
    /**
     * -1 means no progress bar; hasProgress tests for exactly -1, so setProgress(-1) removes a bar
     * that was set before.
     */
    private int progress = -1;
    private Bitmap largeIcon;
    /**
     * Default severity, so a notification whose type is never set is tinted with the SECURITY_RISK
     * colour.
     */
    private NotificationController.NotificationSeverity type = NotificationController.NotificationSeverity.SECURITY_RISK;
    /**
     * Null until the first addAction, and getActions returns it as is; applyActions in
     * NotificationManager2 checks for null before looping.
     */
    private List<Pair<Action, NotificationAction>> actions;
    private int priority = 0;
    private String category = "recommendation";
    private boolean sticky = false;
    /**
     * The clock is read at construction; prepareBuilder passes this value to setWhen only when
     * isSticky is true.
     */
    private long timestamp = ComponentRegistry.getComponent(Clock.class).getCurrentTime();

    /**
     * Describes one action button; the Intent action string built from actionName is what the
     * broadcast receiver sees when the button is pressed.
     */
    public static class Action {
        private final String actionName;
        private final int iconId;
        private final String label;

        /**
         * Resolves the label from a string resource once, at construction, so a later change of
         * locale does not change it.
         */
        public Action(String actionName, int iconId, int labelId) {
            this.actionName = actionName;
            this.iconId = iconId;
            this.label = ResourceText.getString(labelId);
        }

        public Action(String actionName, int iconId, String label) {
            this.actionName = actionName;
            this.iconId = iconId;
            this.label = label;
        }

        public int getIconId() {
            return iconId;
        }

        public String getLabel() {
            return label;
        }

        public String getActionName() {
            return actionName;
        }
    }

    /**
     * Reads the clock again, replacing the value from the field initializer with the same kind of
     * reading.
     */
    public NotificationData() {
        timestamp = ComponentRegistry.getComponent(Clock.class).getCurrentTime();
    }

    public NotificationData(CharSequence ticker, CharSequence header, CharSequence detail) {
        tickerText = ticker;
        headerText = header;
        detailText = detail;
    }

    public NotificationData(int ticker, int header, int detail) {
        this(ResourceText.getText(ticker),
                ResourceText.getText(header),
                ResourceText.getText(detail));
    }

    /**
     * Uses getString where the three-int constructor uses getText, so these texts are plain
     * strings; priority and category are set after the delegated constructor returns.
     */
    public NotificationData(int ticker, int header, int detail, int priority, String category) {
        this(ResourceText.getString(ticker),
                ResourceText.getString(header),
                ResourceText.getString(detail));
        this.priority = priority;
        this.category = category;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setType(NotificationController.NotificationSeverity type) {
        this.type = type;
    }

    /**
     * Maps the severity to a colour resource id; any other severity gives -1, and prepareBuilder
     * then skips setColor because it only tints when the result is 0 or more.
     */
    public int getTintColor() {
        int result = -1;
        switch (type) {
            case ATTENTION:
                result = R.color.ATTENTION;
                break;
            case SECURITY_RISK:
                result = R.color.SECURITY_RISK;
                break;
        }
        return result;
    }

    public CharSequence getTickerText() {
        return tickerText;
    }

    public void setTickerText(CharSequence tickerText) {
        this.tickerText = tickerText;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public boolean hasProgress() {
        return progress != -1;
    }

    public void setDetailText(CharSequence detailText) {
        this.detailText = detailText;
    }

    public CharSequence getDetailText() {
        return detailText;
    }

    public void setHeaderText(CharSequence headerText) {
        this.headerText = headerText;
    }

    /**
     * Duplicates are kept, and buttons are added to the builder in the order of these calls.
     */
    public void addAction(Action drawable, com.quanorix.commongui.gui.common.notifications.NotificationAction action) {
        if (actions == null) {
            actions = new ArrayList<>();
        }
        actions.add(new Pair<>(drawable, action));
    }

    public void addAction(String actionName, int iconResId, String label, com.quanorix.commongui.gui.common.notifications.NotificationAction action) {
        addAction(new Action(actionName, iconResId, label), action);
    }

    public List<Pair<Action, com.quanorix.commongui.gui.common.notifications.NotificationAction>> getActions() {
        return actions;
    }

    public CharSequence getHeaderText() {
        return headerText;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isSticky() {
        return sticky;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
