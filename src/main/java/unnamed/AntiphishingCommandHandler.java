/*
 * Answers URL checks and license reloads on a worker task. setData takes an AntiphishingOperation
 * and does one of two things: it resolves the URL into a UrlCategory2, written back on the
 * operation, or it rebuilds the UrlChecker from the license. It then passes the same operation on
 * through setInput. URLs under the browser's blocked-page directory are classified by file name
 * alone; every other URL goes to the UrlChecker with flags built from extendedChecks. The checker
 * is kept in a field, so a RESOLVE_URL before any successful RELOAD_LICENSE returns SAFE.
 */
package unnamed;

/**
 * Spracúva operácie antiphishingu: kontrolu URL a opätovné načítanie licencie.
 */
public class AntiphishingCommandHandler extends WorkerTask implements ManagedTask {
    /**
     * UrlChecker, ktorý pomáha rozhodnúť o kategórií URL.
     */
    private UrlChecker urlChecker;

    /**
     * Ak je true, ku kontrole URL sa pridáva rozšírený príznak.
     */
    private boolean extendedChecks = false;

    @Override
    public void setData(Object data) {
        // Data that is not an AntiphishingOperation fails this cast with a ClassCastException.
        AntiphishingOperation operation = (AntiphishingOperation)data;
        switch (operation.getCode()) {
            case RESOLVE_URL:
                resolveUrl(operation);
                break;
            case RELOAD_LICENSE:
                if (LicenseUtils2.isLicensed()) {
                    LicenseInfo2 licenseInfo = LicenseUtils2.getLicenseState().getLicenseInfo();
                    String username = licenseInfo.getUsername();
                    String password = licenseInfo.getActivationCode();
                    // A new checker is built only when the license holds both a username and an
                    // activation code; otherwise the previous checker, possibly null, stays in
                    // use.
                    if (!(StringUtils.isBlank(username) || StringUtils.isBlank(password))) {
                        urlChecker = new UrlChecker(username, password);
                    }
                }
                break;
        }
        // Runs for both codes after the work above, so an operation passed on for RESOLVE_URL
        // already carries its category.
        setInput(operation);
    }

    private void resolveUrl(AntiphishingOperation operation) {
        UrlCategory2 result;
        String browserPackageName = operation.getBrowserPackageName();
        String url = operation.getUrl();
        if (isBrowserUrl(browserPackageName, url)) {
            result = getEsetPageCategory(url);
        } else {
            result = checkUrl(url);
        }
        operation.setCategory(result);
    }

    /**
     * Spusti kontrolu url (ak je nakonfigurovany).
     *
     * @param url Kontrolovaná URL.
     * @return Kategória danej URL.
     */
    private UrlCategory2 checkUrl(String url) {
        UrlCategory2 result = UrlCategory2.SAFE;

        if (urlChecker != null) {
            // Result 2 maps to PHISHING, 3 to MALWARE and 5 to SCAM; any other result keeps SAFE.
            switch (urlChecker.checkUrl(url, getCheckFlags())) {
                case 2:
                    result = UrlCategory2.PHISHING;
                    break;
                case 3:
                    result = UrlCategory2.MALWARE;
                    break;
                case 5:
                    result = UrlCategory2.SCAM;
                    break;
            }
        }

        return result;
    }

    private boolean isBrowserUrl(String browserPackageName, String url) {
        String prefix = BlockedPageHelper.getPageDirectory(browserPackageName);
        return prefix != null && (url.startsWith(prefix) || url.startsWith("file://" + prefix));
    }

    private UrlCategory2 getEsetPageCategory(String url) {
        UrlCategory2 result = UrlCategory2.SAFE;
        // Only the file name decides; a URL under the directory that ends in neither name stays
        // SAFE.
        if (url.endsWith("leave.html")) {
            result = UrlCategory2.ESET_LEAVE_PAGE;
        } else if (url.endsWith("unblock.html")) {
            result = UrlCategory2.ESET_UNBLOCK_PAGE;
        }
        return result;
    }

    public void setExtendedChecks(boolean enabled) {
        this.extendedChecks = enabled;
    }

    private int getCheckFlags() {
        // Bit 1 is always set, and extended checks add bit 2, giving 3.
        int result = 1;
        if (extendedChecks) {
            result |= 2;
        }
        return result;
    }
}
