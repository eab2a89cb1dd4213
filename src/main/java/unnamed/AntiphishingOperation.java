/*
 * Carries one request to AntiphishingCommandHandler and its answer: the code chooses the work, the
 * package name and URL are inputs, and a RESOLVE_URL fills in the category.
 */
package unnamed;

public class AntiphishingOperation {

    private AntiphishingOperation.OperationCode code;
    private String browserPackageName;
    private String url;
    private UrlCategory2 category;

    public AntiphishingOperation(OperationCode code) {
        // The short form leaves the package name and URL null, which suits RELOAD_LICENSE because
        // it reads neither.
        this(code, null, null);
    }

    public AntiphishingOperation(OperationCode code, String browserPackageName, String url) {
        this.code = code;
        this.browserPackageName = browserPackageName;
        this.url = url;
    }

    public OperationCode getCode() {
        return code;
    }

    public String getBrowserPackageName() {
        return browserPackageName;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null until a RESOLVE_URL sets it.
     */
    public UrlCategory2 getCategory() {
        return category;
    }

    public void setCategory(UrlCategory2 category) {
        this.category = category;
    }

    public enum OperationCode {
        RESOLVE_URL, RELOAD_LICENSE
    }
}
