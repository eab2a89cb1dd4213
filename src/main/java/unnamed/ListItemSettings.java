/*
 * Holds display and behaviour flags for one list entry, and only the nested Builder can create it
 * because the constructor is private. The Builder writes straight into a single instance, and
 * build returns that same instance, so setter calls made after build still change the object
 * already returned.
 */
package unnamed;

public class ListItemSettings {

    private int itemId;
    private int nameId;
    /**
     * visible, showArrow and audience have no Builder setter, so every instance keeps their
     * defaults of true, true and EVERYONE.
     */
    private boolean visible = true;
    private boolean clickable = true;
    private boolean showArrow = true;
    private boolean textOnly = false;
    private boolean secondaryText = false;
    private boolean clickEnabled = true;
    private boolean premium = false;
    private AccessRight audience = AccessRight.EVERYONE;
    /**
     * Stays DISABLED unless setStatus is called on the Builder.
     */
    private BaseMenuItem.MenuItemStatus status = BaseMenuItem.MenuItemStatus.DISABLED;

    private ListItemSettings() {

    }

    public int getItemId() {
        return itemId;
    }


    public int getNameId() {
        return nameId;
    }

    public boolean isVisible() {
        return visible;
    }


    public boolean hasArrow() {
        return showArrow;
    }

    public AccessRight getAudience() {
        return audience;
    }

    public boolean isTextOnly() {
        return textOnly;
    }

    public boolean isSecondaryText() {
        return secondaryText;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public boolean isPremium() {
        return premium;
    }

    public BaseMenuItem.MenuItemStatus getStatus() {
        return status;
    }

    /**
     * Reports the clickable field, which setSwitchEnabled writes. It is separate from
     * clickEnabled, which setClickEnabled writes.
     */
    public boolean isSwitchEnabled() {
        return clickable;
    }

    public static class Builder {
        ListItemSettings item = new ListItemSettings();

        /**
         * The item id is set only here; no setter changes it later.
         */
        public Builder(int itemId) {
            item.itemId = itemId;
        }

        public Builder setNameId(int nameId) {
            item.nameId = nameId;
            return this;
        }

        public Builder setSwitchEnabled(boolean switchEnabled) {
            item.clickable = switchEnabled;
            return this;
        }

        public Builder setTextOnly(boolean text) {
            item.textOnly = text;
            return this;
        }

        public Builder setSecondaryText(boolean text) {
            item.secondaryText = text;
            return this;
        }

        public Builder setClickEnabled(boolean clickable) {
            item.clickEnabled = clickable;
            return this;
        }

        public Builder setPremium(boolean premium) {
            item.premium = premium;
            return this;
        }

        public Builder setStatus(BaseMenuItem.MenuItemStatus status) {
            item.status = status;
            return this;
        }

        /**
         * Returns the same instance on every call, not a copy.
         */
        public ListItemSettings build() {
            return item;
        }

    }
}
