package unnamed;

/**
 * Anti-Theft component that MainModuleSetup registers beside the optimization features.
 */
public class AntitheftSettingsB {
}
