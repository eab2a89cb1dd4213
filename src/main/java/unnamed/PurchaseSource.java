package unnamed;

/**
 * Where the purchase and activation wizard was opened from.
 */
public enum PurchaseSource {
    BUY,
    LICENSE,
    STARTUP,
    INLINE_ACTIVATION
}
