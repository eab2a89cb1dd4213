package unnamed;

import java.util.List;

/**
 * Keys of the purchase and activation flow: the registration attributes the server asks for, the
 * Google Play purchase steps and their results, and the activation result. Handlers name a key by
 * the string it was created with; the keys that no handler of the app names have plain names.
 */
public class SettingProperties extends StateProperties {
    /** A purchase was cancelled or did not match the request. */
    public static final ParameterizedCode<NoData, NoData> flagProp = newProperty("PURCHASE_FAILED");
    /** The registration attributes the server requires, as a list of AttributeRule. */
    public static final ParameterizedCode<List, NoData> pathListProp = newParamProperty("${39}", List.class);
    /** Retry the activation of a purchase whose activation failed. */
    public static final ParameterizedCode<NoData, NoData> limitProp = newProperty("${45}");
    /** The prices of the products on sale, as a list. */
    public static final EventKey<List> productsPriceProp = ExtendedEventTypes.listValueEvent;
    /** A purchase came back from the store. */
    public static final ParameterizedCode<PurchaseInfo2, NoData> purchaseFinishedProp = newParamProperty("${42}", PurchaseInfo2.class);
    /** The store's purchase request, ready to be started. */
    public static final ParameterizedCode<ScanOption, NoData> firstItemProp = newParamProperty("PURCHASE_REQUEST_READY", ScanOption.class);
    /** The purchase could not be made; the value is the error. */
    public static final ParameterizedCode<Integer, NoData> purchaseErrorProp = newParamProperty("PURCHASE_ERROR", Integer.class);
    /** Start the purchase in the store's own app. */
    public static final ParameterizedCode<NoData, NoData> appMarketActivationProp = newProperty("${44}");
    /** A purchase is being activated. */
    public static final ParameterizedCode<NoData, NoData> enabledProp = newProperty("PURCHASE_ACTIVATING");
    /** Query the prices of the products on sale. */
    public static final EventKey<NoData> productsPriceRequestProp = ExtendedEventTypes.emptyEvent;
    /** The license attributes the server requires, as a list of ProductInfo. */
    public static final ParameterizedCode<List, NoData> licenseAttributesProp = newParamProperty("LICENSE_ATTRIBUTES_REQUIRED", List.class);
    /** The step an activation has reached. */
    public static final ParameterizedCode<ActivationState4, NoData> activationStateProp = newParamProperty("ACTIVATION_STEP", ActivationState4.class);
    /** A purchase on the web has been started. */
    public static final ParameterizedCode<NoData, NoData> webActivationStartedProp = newProperty("WEB_ACTIVATION_STARTED");
    /** The result of an activation, an event that every handler of "${280}" gets. */
    public static final EventKey<ActivationContext> activationResultProp = ExtendedEventTypes.licenseInfoEvent;
    /** A completed purchase, for the purchase trackers. */
    public static final ParameterizedCode<PurchaseInfo, NoData> transactionProp = newParamProperty("${401}", PurchaseInfo.class);
}
