/*
 * Holds a list of browser descriptions, null until setBrowsers is called.
 */
package unnamed;

import java.util.List;

public class BrowserList2 {
    public List<BrowserInfo> getBrowsers() {
        return browsers;
    }

    public void setBrowsers(List<BrowserInfo> browsers) {
        this.browsers = browsers;
    }

    private List<BrowserInfo> browsers;

    public BrowserList2() {
    }
}
