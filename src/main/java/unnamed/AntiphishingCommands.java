package unnamed;

/**
 * The published antiphishing status, read by the dashboard tile and the notifications.
 */
public class AntiphishingCommands {

	public static final DefaultKey<ProductStatus> status = ConfigKeys.PREFERENCE_A;

	public static final DefaultKey<Severity> statusDetail = ConfigKeys.PREFERENCE_B;
}
