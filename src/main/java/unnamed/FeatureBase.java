package unnamed;

/**
 * A feature of the product that tells whether it can be used on this device.
 */
public abstract class FeatureBase {
	protected abstract boolean isAvailable();
}
