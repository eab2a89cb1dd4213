/*
 * Chooses the activation configuration module for the current customer tag. A fixed table maps
 * each tag to a module class, and create() instantiates the mapped class through its no-argument
 * constructor. It falls back to the shared DefaultCarrierActivation instance when the tag is
 * unknown or construction throws.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CarrierProviderFactory {

    private static final Map<String, Class<? extends BaseModule>> providersByCarrier;

    static {
        Map<String, Class<? extends BaseModule>> providers = new HashMap<String, Class<? extends BaseModule>>();

        providers.put("GooglePlay", DefaultProductActivation.class);
        providers.put("Allo", RenewMenuActivationConfig.class);
        providers.put("Amazon", AmazonConfig.class);
        providers.put("Web", ProfileActivation.class);
        providers.put("Orange", KeyMenuActivation.class);
        providers.put("Telekom", CustomizationActivation.class);
        providers.put("Beeline", ImsiActivationConfig.class);
        providers.put("BeelineKZ", PremiumPageActivationConfig.class);
        providers.put("WebJapan", WebJapanKeyActivation.class);

        providers.put("Comfy", InfoPageActivationConfig.class);

        providers.put("Tele2", UssdActivation.class);
        providers.put("Tele2_KZ", UssdMenuActivation.class);
        providers.put("O2_SK", NewLicenseActivation.class);
        providers.put("Megafon", OnlineLinkActivation.class);
        providers.put("Mts", StandaloneActivation.class);

        // Wrapped read-only after filling, so the table cannot change once the class is loaded.
        providersByCarrier = Collections.unmodifiableMap(providers);
    }

    private EmsConfig settings;

    public CarrierProviderFactory(final EmsConfig settings) {
        this.settings = settings;
    }

    public BaseModule create() {
        BaseModule carrierProvider = DefaultCarrierActivation.getInstance();

        // A null or unmatched tag finds no class and is logged as an error.
        Class<? extends BaseModule> provider = providersByCarrier.get(settings.customerTag);
        if (provider != null) {
            try {
                // Each call yields a new instance; any Throwable from construction is logged and
                // the fallback is kept.
                carrierProvider = provider.newInstance();
            } catch (Throwable throwable) {
                Logger.log(LogZones.FLAG_ERROR, CarrierProviderFactory.class, "${1098}", throwable);
            }
        } else {
            Logger.log(LogZones.FLAG_ERROR, CarrierProviderFactory.class, "${1099}");
        }

        return carrierProvider;
    }
}
