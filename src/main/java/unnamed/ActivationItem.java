package unnamed;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * One way to activate, as listed on the activation pages: the module that handles it, the command
 * that starts it, the page it opens first, its caption and the license states it is offered in.
 * Items are equal when their keys are equal; the key defaults to the module name.
 */
public class ActivationItem {
    private static int lastItemId = 0;

    private String key;
    private ProductModule module;
    private CommandCode code;
    private Class<?> pageClass;
    private ActivationGroup group = ActivationGroup.EMPTY;
    private int titleRes;
    private int descriptionRes;
    private int iconRes;
    private boolean inline;
    private boolean external;
    private boolean immediate;
    private boolean enabled = true;
    private boolean visible = true;
    private final Set<LicenseState> licenseStates = EnumSet.noneOf(LicenseState.class);
    private final int itemId;

    private ActivationItem() {
        synchronized (ActivationItem.class) {
            itemId = ++lastItemId;
        }
    }

    public String getKey() {
        return key != null ? key : module != null ? module.name() : null;
    }

    public ProductModule getModule() {
        return module;
    }

    /**
     * The module asked whether this item is available; null when the item is always available.
     */
    public ProductModule getAvailabilityKey() {
        return module;
    }

    /**
     * The command or event that starts the activation.
     */
    public CommandCode getCode() {
        return code;
    }

    /**
     * The module the activation command is sent to.
     */
    public ProductModule getExtra() {
        return module;
    }

    public boolean hasPage() {
        return pageClass != null;
    }

    @SuppressWarnings("unchecked")
    public Class<? extends BasePage> getPageClass() {
        return (Class<? extends BasePage>) pageClass;
    }

    public ActivationGroup getGroup() {
        return group;
    }

    public int getTitle() {
        return titleRes;
    }

    public int getDescription() {
        return descriptionRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getValueRes() {
        return descriptionRes;
    }

    /**
     * Unique per item; used as the id of the item's view.
     */
    public int getItemId() {
        return itemId;
    }

    /**
     * Empty when the item is offered in every license state.
     */
    public Set<LicenseState> getLicenseStates() {
        return Collections.unmodifiableSet(licenseStates);
    }

    /**
     * An external item completes outside the app (a web page or store), so no progress is shown.
     */
    public boolean isComplete() {
        return external;
    }

    /**
     * Items for an existing license need that license to complete.
     */
    public boolean requiresLicense() {
        return group == ActivationGroup.EXISTING_LICENSE;
    }

    /**
     * Inline items are started in place, from the startup flow or a purchase page.
     */
    public boolean isStartupOnly() {
        return inline;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ActivationItem && String.valueOf(getKey()).equals(String.valueOf(((ActivationItem) obj).getKey()));
    }

    @Override
    public int hashCode() {
        return String.valueOf(getKey()).hashCode();
    }

    public static class ActivationItemBuilder {
        private final ActivationItem item = new ActivationItem();

        public ActivationItemBuilder withDefaults() {
            item.group = ActivationGroup.EMPTY;
            item.enabled = true;
            item.visible = true;
            return this;
        }

        public ActivationItemBuilder setInline() {
            item.inline = true;
            return this;
        }

        public ActivationItemBuilder setExternal() {
            item.external = true;
            return this;
        }

        /**
         * The link items open their target outside the app.
         */
        public ActivationItemBuilder withOptions() {
            return setExternal();
        }

        public ActivationItemBuilder setImmediate() {
            item.immediate = true;
            return this;
        }

        public ActivationItemBuilder setModule(ProductModule module) {
            item.module = module;
            return this;
        }

        public ActivationItemBuilder withType(ProductModule module) {
            return setModule(module);
        }

        public ActivationItemBuilder setType(ProductModule module) {
            return setModule(module);
        }

        public ActivationItemBuilder setCommand(CommandCode code) {
            item.code = code;
            return this;
        }

        public ActivationItemBuilder setEventType(CommandCode code) {
            return setCommand(code);
        }

        public ActivationItemBuilder setSource(CommandCode code) {
            return setCommand(code);
        }

        public ActivationItemBuilder withSource(CommandCode code) {
            return setCommand(code);
        }

        public ActivationItemBuilder setAppearance(int titleRes, int descriptionRes, int iconRes) {
            item.titleRes = titleRes;
            item.descriptionRes = descriptionRes;
            item.iconRes = iconRes;
            return this;
        }

        public ActivationItemBuilder withCaption(int titleRes, int descriptionRes, int iconRes) {
            return setAppearance(titleRes, descriptionRes, iconRes);
        }

        public ActivationItemBuilder setCategory(ActivationGroup group) {
            item.group = group;
            return this;
        }

        public ActivationItemBuilder withCategory(ActivationGroup group) {
            return setCategory(group);
        }

        public ActivationItemBuilder setGroup(ActivationGroup group) {
            return setCategory(group);
        }

        public ActivationItemBuilder setPage(Class<?> pageClass) {
            item.pageClass = pageClass;
            return this;
        }

        public ActivationItemBuilder withPage(Class<?> pageClass) {
            return setPage(pageClass);
        }

        public ActivationItemBuilder setKey(String key) {
            item.key = key;
            return this;
        }

        public ActivationItemBuilder withKey(String key) {
            return setKey(key);
        }

        public ActivationItemBuilder setId(String key) {
            return setKey(key);
        }

        public ActivationItemBuilder setEnabled(boolean enabled) {
            item.enabled = enabled;
            return this;
        }

        public ActivationItemBuilder enabled() {
            return setEnabled(true);
        }

        public ActivationItemBuilder visible() {
            item.visible = true;
            return this;
        }

        public ActivationItemBuilder withLicenseState(LicenseState state) {
            item.licenseStates.add(state);
            return this;
        }

        public ActivationItem build() {
            return item;
        }
    }
}
