package unnamed;

/**
 * The informative part of the activation page: banner, top and bottom texts, product name, help
 * link and an optional activation item. A visible summary offers its item as a button; a hidden
 * summary starts its item at once.
 */
public class ActivationSummary {
    private int title;
    private int topInfo;
    private int bottomInfo;
    private int icon;
    private boolean visible = true;
    private boolean showTitle;
    private HelpPage helpPage;
    private HelpPage link;
    private ActivationItem item;

    public int getBanner() {
        return icon;
    }

    public int getTopInfoText() {
        return topInfo;
    }

    public int getProductName() {
        return title;
    }

    public int getBottomInfoText() {
        return bottomInfo;
    }

    public ActivationItem getButtonItem() {
        return visible ? item : null;
    }

    public ActivationItem getDefaultItem() {
        return visible ? null : item;
    }

    public static class SummaryBuilder {
        private final ActivationSummary summary = new ActivationSummary();

        public SummaryBuilder setTitle(int title) {
            summary.title = title;
            return this;
        }

        public SummaryBuilder setShowTitle(boolean showTitle) {
            summary.showTitle = showTitle;
            return this;
        }

        public SummaryBuilder setTopInfo(int topInfo) {
            summary.topInfo = topInfo;
            return this;
        }

        public SummaryBuilder setBottomInfo(int bottomInfo) {
            summary.bottomInfo = bottomInfo;
            return this;
        }

        public SummaryBuilder setIcon(int icon) {
            summary.icon = icon;
            return this;
        }

        public SummaryBuilder setVisible(boolean visible) {
            summary.visible = visible;
            return this;
        }

        public SummaryBuilder setHelpPage(HelpPage helpPage) {
            summary.helpPage = helpPage;
            return this;
        }

        public SummaryBuilder setLink(HelpPage link) {
            summary.link = link;
            return this;
        }

        public SummaryBuilder setItem(ActivationItem item) {
            summary.item = item;
            return this;
        }

        public ActivationSummary build() {
            return summary;
        }
    }
}
