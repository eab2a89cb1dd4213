/*
 * Runs the anti-phishing module: it keeps a list of UrlHandler components, gives each the browsers
 * it can watch, and reacts to application starts, page visits and settings through CommandBus
 * handlers. When a browser list arrives, onBrowsersFound asks every component asynchronously which
 * browsers it handles and stores the answers in browsersByComponent. Once all components have
 * answered, it builds the BrowserWrapper list in browserStore, publishes it and starts the checks.
 * Visit counts, unprotected-browser visits and toast times are persisted through Settings3 records
 * matched by package name. Activation requires a premium license.
 */
package unnamed;

import android.util.SparseArray;

import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.commands.InactiveHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class AntiphishingManager extends AbstractActivatableModule{

    /**
     * Zoznam komponentov.
     */
    private final List<UrlHandler> components = new ArrayList<>();

    /**
     * Prehliadače priradené jednotlivým komponentom (kľúčom je hashCode komponentu).
     */
    private final SparseArray<List<BrowserInfo>> browsersByComponent = new SparseArray<>();

    /**
     * Udržiava informácie o browseroch.
     */
    private final BrowserList browserStore = new BrowserList();

    /**
     * Notifikátor blokovaných aplikácií.
     */
    private BlockedAppNotifier<BrowserProtectionState> blockedItemNotifier;

    public AntiphishingManager() {
        super(AntiphishingSettings.antiphishingActive, SessionKeys.BOOLEAN_SETTING, SettingKeys.BOOLEAN_SETTING_A);
    }

    private BlockedAppNotifier<BrowserProtectionState> getBlockedItemNotifier() {
        // Created lazily on first use; its block listener publishes each blocked item through
        // notifyBlockedItem, the same path the non-blocking warnings use.
        if (blockedItemNotifier == null) {
            blockedItemNotifier = new BlockedAppNotifier<>(this,
                    new BlockedAppNotifier.BlockListener<BrowserProtectionState>() {
                        @Override
                        public void onBlocked(BlockedApplicationEvent<BrowserProtectionState> blockedItem) {
                            notifyBlockedItem(blockedItem);
                        }
                    });
        }
        return blockedItemNotifier;
    }

    @Override
    public void onStart() {
        addCommands(SessionKeys.BROWSERS_CHANGED, SessionKeys.ACCESSIBILITY_ENABLED);
        super.onStart();
    }

    @Override
    public void activate() {
        super.activate();

        // Komponenty sú povolené len pri premium licencii
        for (UrlHandler component : components) {
            // At each activation, every component is enabled only for a PREMIUM license and
            // disabled for any other.
            component.setEnabled(LicenseUtils2.getLicenseType() == LicenseCategory.PREMIUM);

        }
        CommandBus.send(SettingKeys.OBJECT_SETTING_B);
    }

    @Override
    public void deactivate() {
        super.deactivate();

        // Components are stopped and block notifications switched off before the stored browsers
        // are cleared, so a later check request finds the store empty.
        stopComponents();
        browserStore.clear();
    }

    @Override
    public void onLicenseTypeChanged(LicenseCategory type) {
        super.onLicenseTypeChanged(type);
        refreshActive();
    }


    @Override
    protected boolean canActivate() {
        return (LicenseUtils2.getLicenseType() == LicenseCategory.PREMIUM);
    }

    /**
     * Pridajanie komponentu.
     *
     * @param component Nový komponent.
     */
    public AntiphishingManager addComponent(UrlHandler component) {
        // Unsupported components are dropped without notice, so components.size() counts only
        // supported ones, and onBrowsersFound waits for exactly that many answers.
        if (component.isSupported()) {
            components.add(component);
        }
        return this;
    }

    private void startBrowserChecks() {
        // A browser goes to the first ready component, in registration order, that lists it; later
        // components get only the browsers not yet claimed. Example: components A and B both list
        // browser X and A is ready, so only A receives X.
        Set<BrowserInfo> alreadyStartedBrowsers = new HashSet<>();
        for (UrlHandler component : components) {
            if (component.isReady()) {
                List<BrowserInfo> browsersToStart = browsersByComponent.get(component.hashCode());
                // removeAll works on the list stored in browsersByComponent itself, so claimed
                // browsers are removed from that stored answer too.
                browsersToStart.removeAll(alreadyStartedBrowsers);
                if (!browsersToStart.isEmpty()) {
                    component.setItems(browsersToStart);
                    alreadyStartedBrowsers.addAll(browsersToStart);
                }
            }
        }
        // Block notifications are enabled even when no component received any browser.
        getBlockedItemNotifier().enableBlockNotifications();
    }

    private void stopComponents() {
        for (UrlHandler component : components) {
            component.stop();
        }
        getBlockedItemNotifier().disableBlockNotifications();
    }

    @Handler(declaredIn = SettingKeys.class, key = "${861}")
    public void onCheckRequested() {
        // With no browsers stored yet, unitEvent is sent instead of starting checks; otherwise the
        // stored list is republished and the checks restart with the current component answers.
        if (browserStore.isEmpty()) {
            CommandBus.send(EventTypes.unitEvent);
        } else {
            CommandBus.publish(SessionKeys.LIST_SETTING, browserStore.getBrowsers());
            startBrowserChecks();
        }
    }

    /**
     * Event handler, ktorý je spustený vždy keď zmodul systému vráti list s nájdenými prehliadačmi.
     * Rozdistribuuje zoznam browserov na jednotlivé komponenty a spusti kontroly stránok.
     *
     * @param browsers Nájdene prehliadače.
     */
    @InactiveHandler
    @Handler(declaredIn = SessionKeys.class, key = "${371}")
    public void onBrowsersFound(List<BrowserInfo> browsers) {
        // Both stores are cleared first, so answers left over from an earlier list cannot count
        // toward the new total.
        browserStore.clear();
        browsersByComponent.clear();

        for (final UrlHandler component : components) {
            component.prepareItems(browsers)
                    .observe(new ResultObserverAdapter<List<BrowserInfo>>() {
                        @Override
                        public void onResult(List<BrowserInfo> source) {
                            // A null answer is logged and not stored, so the count below never
                            // reaches components.size() and no browser list is built in this
                            // round.
                            if (source == null) {
                                Logger.log(LogZones.FLAG_ERROR, AntiphishingManager.class, new Object[]{"${879}" + String.valueOf(component)});
                                return;
                            }

                            // The key is the component's hashCode; a second answer from the same
                            // component replaces its first without raising the count.
                            browsersByComponent.put(component.hashCode(), source);

                            // Všetky komponenty už vrátili svoje prehliadače
                            if (browsersByComponent.size() == components.size()) {
                                List<BrowserWrapper> antiphishingBrowsers = buildAntiphishingBrowsers(browsers);
                                browserStore.setBrowsers(antiphishingBrowsers);
                                CommandBus.publish(SessionKeys.LIST_SETTING, antiphishingBrowsers);
                                startBrowserChecks();
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            Logger.log(LogZones.FLAG_ERROR, AntiphishingManager.class, new Object[]{"${880}" + String.valueOf(component), error});
                        }
                    });
        }
    }

    private List<BrowserWrapper> buildAntiphishingBrowsers(List<BrowserInfo> browsers) {
        List<BrowserWrapper> antiphishingBrowsers = new LinkedList<>();
        // Vytvorime list rozhrani Browserov
        for (BrowserInfo browser : browsers) {
            BrowserWrapper antiphishingBrowser = new BrowserWrapper(browser);

            // Supported means some component lists the browser; limited means every component
            // listing it is not ready; built-in looks only at optional components.
            antiphishingBrowser.setSupported(isBrowserTracked(browser));
            antiphishingBrowser.setLimited(isBrowserBlocked(browser));
            // The page count comes from the persisted records, and is 0 when the package has none.
            antiphishingBrowser.setCheckedPagesCount(getVisitCount(browser.getPackageName()));
            antiphishingBrowser.setBuiltIn(isBrowserInEnabledComponent(browser));

            antiphishingBrowsers.add(antiphishingBrowser);
        }
        return antiphishingBrowsers;
    }

    /**
     * Zisti či je prehliadač sledovaný (podporovaný I obmedzený).
     *
     * @param browser Prehliadač.
     * @return {@code true} v prípade ak je sledovaný.
     */
    private boolean isBrowserTracked(BrowserInfo browser) {
        boolean result = false;
        for (UrlHandler component : components) {
            List<BrowserInfo> browsers = browsersByComponent.get(component.hashCode());
            if (browsers == null) {
                Logger.log(LogZones.FLAG_ERROR, AntiphishingManager.class, new Object[]{"${881}" + component});
                continue;
            }
            // Returns true at the first component whose list contains the browser; components that
            // have not answered are logged and skipped.
            result = browsers.contains(browser);
            if (result) {
                break;
            }
        }
        return result;
    }

    /**
     * Zisti či je prehliadač obmedzený.
     *
     * @param browser Prehliadač.
     * @return {@code true} v prípade ak je obmedzený.
     */
    private boolean isBrowserBlocked(BrowserInfo browser) {
        boolean result = false;
        for (UrlHandler component : components) {
            List<BrowserInfo> browsers = browsersByComponent.get(component.hashCode());
            if (browsers == null) {
                Logger.log(LogZones.FLAG_ERROR, AntiphishingManager.class, new Object[]{"${882}" + component});
                continue;
            }
            if (!browsers.contains(browser)) {
                continue;
            }

            // A ready component listing the browser ends the loop with false; otherwise the value
            // comes from the last listing component. So a browser listed only by components that
            // are not ready is limited, and a browser listed by none is not.
            result = !component.isReady();
            if (!result) {
                break;
            }
        }
        return result;
    }


    /**
     * Zisti či je prehliadač monitorovaný niektorým z povoleným komponentom.
     *
     * @param browser Prehliadač.
     * @return {@code true} v prípade ak je monitorovaný.
     */
    private boolean isBrowserInEnabledComponent(BrowserInfo browser) {
        boolean result = false;
        for (UrlHandler component : components) {
            // Only optional components are checked, whatever their enabled state; unlike the two
            // methods above, components without an answer are skipped without logging.
            if (component.isOptional()) {
                List<BrowserInfo> browsers = browsersByComponent.get(component.hashCode());
                if (browsers != null && browsers.contains(browser)) {
                    result = true;
                }
            }
        }
        return result;
    }


    @InactiveHandler
    @Handler(declaredIn = SessionKeys.class, key = "${375}")
    public void updateCommands(boolean enabled) {
        // The boolean argument is not used; only an active module reacts, by sending unitEvent.
        if (isActive()) {
            CommandBus.send(EventTypes.unitEvent);
        }
    }

    /**
     * Event handler, ktorý je spustený keď je nejaká aplikácia registrovaná systémom.
     * Overíme či nie je medzi nimi aj niektorý prehliadač a ak áno, skontroluje či nie je vypnutý,
     * alebo obmedzený v záchyte.
     *
     * @param application Spustená aplikácia.
     */
    @InactiveHandler
    @Handler(declaredIn = SessionKeys.class, key = "${321}")
    public void onApplicationStarted(NameHolder application) {
        // Only packages already in browserStore are considered, so applications that are not known
        // browsers stop here.
        BrowserWrapper browser = browserStore.findByPackage(application.getName());
        if (browser != null) {
            // detekovalo by sa application ak je podporovany aj limited, preto je treba kontrolovat oba stavy zaroven
            if (!browser.isSupported() || browser.isLimited()) {
                // Vytiahneme informácie o nainštalovanej aplikácii
                InstalledApplication installedBrowser = CommandBus.send(EventTypes.appByNameEvent, browser.getPackageName()).getValue();
                BlockedApplicationEvent<BrowserProtectionState> blockedBrowser = new BlockedApplicationEvent<>(installedBrowser);

                // With blocking on, the event goes through the notifier, which reports it through
                // its listener. With blocking off, the warning is published directly, but at most
                // once every 7 days for each package. Example: blocking is off and a limited
                // browser was last recorded 3 days ago, so nothing is sent.
                if (isBlockUnsupportedBrowsers()) {
                    blockedBrowser.setBlockReason(browser.isLimited() ?
                            BrowserProtectionState.BLOCKED_LIMITED_BROWSER :
                            BrowserProtectionState.BLOCKED_BROWSER);
                    getBlockedItemNotifier().submitBlocked(blockedBrowser);
                } else if (recordUnprotectedVisit(browser.getPackageName())) {
                    blockedBrowser.setBlockReason(browser.isLimited() ?
                            BrowserProtectionState.LIMITED_BROWSER :
                            BrowserProtectionState.UNPROTECTED_BROWSER);
                    notifyBlockedItem(blockedBrowser);
                }
            }
        }
    }

    private boolean recordUnprotectedVisit(String browserPackageName) {
        // Returns true when the package has no stored visit or its last visit is at least 7 days
        // old, and in that case stores the current time; a false result leaves the records
        // untouched.
        boolean result = true;

        PackageTimeRecord lastVisit = null;
        List<PackageTimeRecord> visits = Settings3.getList(AntiphishingSettings.unprotectedBrowserVisit);
        // A null list is treated as having no record for the package.
        if (visits != null) {
            for (PackageTimeRecord visit : visits) {
                if (visit.getPackageName().equals(browserPackageName)) {
                    lastVisit = visit;
                    // 7 dní v milisekundách
                    result = DateUtils2.getCurrentTime() - visit.getTime() >= 604800000L;
                    break;
                }
            }
        }

        if (result) {
            long now = DateUtils2.getCurrentTime();
            // A package seen for the first time is written with setValue; a known one is written
            // again with addItem after its time is updated.
            if (lastVisit == null) {
                lastVisit = new PackageTimeRecord();
                lastVisit.setPackageName(browserPackageName);
                lastVisit.setTime(now);
                Settings3.setValue(AntiphishingSettings.unprotectedBrowserVisit, lastVisit);
            } else {
                lastVisit.setTime(now);
                Settings3.addItem(AntiphishingSettings.unprotectedBrowserVisit, lastVisit);
            }
        }

        return result;
    }

    private void notifyBlockedItem(BlockedApplicationEvent<BrowserProtectionState> blockedApplication) {
        CommandBus.publish(EventKeys.appBlockedEvent, blockedApplication);
    }

    /**
     * Resetuje všetky komponenty.
     */
    @Handler(declaredIn = SessionKeys.class, key = "${301}")
    public void resetComponents() {
        for (UrlHandler component : components) {
            component.reset();
        }
    }

    /**
     * Zvýši počet navštívených stránok daného prehliadača.
     */
    @Handler(declaredIn = SettingKeys.class, key = "${868}")
    public void onBrowserVisited(String browserPackageName) {
        PackageRecord updatedHistory = null;

        // The record for the package gets one more visit, or a new record starts at 1.
        List<PackageRecord> histories = Settings3.getList(AntiphishingSettings.browsersPageCounts);
        for (PackageRecord history : histories) {
            if (history.getPackageName().equals(browserPackageName)) {
                updatedHistory = history;
                break;
            }
        }

        if (updatedHistory != null) {
            updatedHistory.increment();
            Settings3.addItem(AntiphishingSettings.browsersPageCounts, updatedHistory);
        } else {
            PackageRecord addHistory = new PackageRecord(browserPackageName);
            addHistory.increment();
            Settings3.setValue(AntiphishingSettings.browsersPageCounts, addHistory);
        }

        // Only a supported browser with this package has its count refreshed and the whole list
        // republished, so unsupported browsers keep the count they had when the list was built.
        List<BrowserWrapper> browsers = browserStore.getBrowsers();
        if (browsers != null) {
            for (BrowserWrapper browser : browsers) {
                if (!browser.isSupported() || !browser.getPackageName().equals(browserPackageName)) {
                    continue;
                }

                browser.setCheckedPagesCount(getVisitCount(browser.getPackageName()));
                CommandBus.publish(SessionKeys.LIST_SETTING, browsers);
                break;
            }
        }
    }

    /**
     * Uses the first record for the package, or 0 when none matches.
     */
    private int getVisitCount(String browserPackageName) {
        int result = 0;
        List<PackageRecord> histories = Settings3.getList(AntiphishingSettings.browsersPageCounts);
        for (PackageRecord history : histories) {
            if (history.getPackageName().equals(browserPackageName)) {
                result = history.getCount2();
                break;
            }
        }
        return result;
    }

    /**
     * Ak je prehliadač podporovaný a toast sa preň nezobrazil za posledných 24 hodín, zobrazí toast.
     */
    @Handler(declaredIn = SettingKeys.class, key = "${869}")
    public void showSupportedBrowserToast(String browserPackageName) {
        // Only browsers in browserStore that are marked supported are considered.
        BrowserWrapper browser = browserStore.findByPackage(browserPackageName);
        if (browser != null && browser.isSupported()) {
            boolean showToast = true;

            PackageTimestamp foundHistory = null;
            List<PackageTimestamp> histories = Settings3.getList(AntiphishingSettings.supportedBrowsersToastHistory);
            if (histories != null) {
                for (PackageTimestamp history : histories) {
                    if (history.getPackageName().equals(browserPackageName)) {
                        foundHistory = history;

                        // A record younger than 24 hours suppresses the call. With a record of 24
                        // hours or more, or with no record, the current time is stored and
                        // BlockedPageHelper.initialize() runs.
                        long hoursBetween = DateUtils2.hoursBetween(new Date(), new Date(history.getTime()));
                        if (hoursBetween < 24) {
                            showToast = false;
                        }
                        break;
                    }
                }
            }

            if (showToast) {
                if (foundHistory == null) {
                    foundHistory = new PackageTimestamp();
                    foundHistory.setPackageName(browserPackageName);
                    foundHistory.setTime(new Date().getTime());
                    Settings3.setValue(AntiphishingSettings.supportedBrowsersToastHistory, foundHistory);
                } else {
                    foundHistory.setTime(new Date().getTime());
                    Settings3.addItem(AntiphishingSettings.supportedBrowsersToastHistory, foundHistory);
                }
                BlockedPageHelper.initialize();
            }
        }
    }

    @Handler(declaredIn = SettingKeys.class, key = "${862}")
    public void setBlockUnsupportedBrowsers(boolean enabled) {
        Settings3.setValue(AntiphishingSettings.blockUnsupportedBrowsers, enabled);
    }

    /**
     * Vracia true ak je zapnuté blokovanie nepodporovaných prehliadačov.
     */
    @Handler(declaredIn = SettingKeys.class, key = "${863}")
    public boolean isBlockUnsupportedBrowsers() {
        return Settings3.getValue(AntiphishingSettings.blockUnsupportedBrowsers);
    }

    @Handler(declaredIn = SettingKeys.class, key = "${244}")
    public void openSettingsPage() {
        CommandBus.send(SettingActions.OPEN_ANTIPHISHING_SETTINGS);
    }

    /**
     * Uloží do konfigurácie informáciu o tom, či užívateľ ignoruje výzvu na povolenie Accessibility
     * (ukladá sa negovaná hodnota).
     *
     * @param ignore True ak bola výzva zavretá.
     */
    @Handler(declaredIn = SettingKeys.class, key = "${870}")
    public void setAccessibilityIgnored(boolean ignore) {
        Settings3.setValue(AntiphishingSettings.accessibilityIgnored, !ignore);
    }

    /**
     * Vráti negovanú hodnotu uloženú v konfigurácii pre výzvu na povolenie Accessibility.
     *
     * @return Negovaná uložená hodnota.
     */
    @Handler(declaredIn = SettingKeys.class, key = "${871}")
    public boolean shouldShowAccessibilityPrompt() {
        // Returns the last value passed to setAccessibilityIgnored: after
        // setAccessibilityIgnored(true) the stored value is false and this returns true. While the
        // stored default true holds, it returns false.
        return !Settings3.getValue(AntiphishingSettings.accessibilityIgnored);
    }
}
