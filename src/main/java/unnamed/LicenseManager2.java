package unnamed;

import com.quanorix.nativeapi.framework.NativeCommandHandler;

/**
 * Provides access to information from license files using Engine.
 */
public class LicenseManager2 {

	interface LicenseParams {
		int PARAM_LICENSE_PATH = 1;
		int PARAM_DEVICE_ID = 2;
		int PARAM_PRODUCT_CODE = 3;
		int PARAM_CREDENTIALS = 4;
		int PARAM_EXPIRATION = 5;
		int PARAM_RAW_LICENSE = 6;
		int PARAM_DEXTER_ERROR = 7;
		int PARAM_LICENSE_STATE = 8;
	}

	/**
	 * @return {@code true} if device is already activated, {@code false} otherwise.
	 */
	public static boolean isActivated() {
        return NativeCommandHandler.queryFlag(130);
	}

	/**
	 * Reads license at {@code path} using specified {@code deviceId} and {@code productId}.
	 *
	 * @param path License file path.
	 * @param deviceId Device ID.
	 * @param productId Product ID.
	 *
	 * @return License data, holding default values if the operation failed.
	 */
	public static LicenseData readLicense(String path, String deviceId, String productId) {
		RequestDataBuilder inParams = new RequestDataBuilder()
					.addString(LicenseParams.PARAM_LICENSE_PATH, path)
					.addString(LicenseParams.PARAM_DEVICE_ID, deviceId)
					.addString(LicenseParams.PARAM_PRODUCT_CODE, productId);

		ResponseData outParams = new ResponseData();
		long expirationMs = 0;
		String userName = "";
		String password = "";
		int dexterErrorCode = -1;
		String rawLicense = "";
		// These defaults are returned when the command fails.
		int licenseState = -1;

		int retValue = NativeCommandHandler.executeCommand(131, inParams, outParams);

		if (retValue == 0) {
			// Seconds from the engine become milliseconds, e.g. 60 becomes 60000.
			expirationMs = outParams.getLong(LicenseParams.PARAM_EXPIRATION, 0L)*1000L;
			final String credentials = outParams.getStringValue(LicenseParams.PARAM_CREDENTIALS);
			// Only the first two colon-separated pieces are used, e.g. "u:p:x" gives user "u" and
			// password "p".
			if (!StringUtils.isBlank(credentials) && credentials.contains(":")) {
				final String[] creds = credentials.split(":");
				userName = creds[0];
				password = creds[1].replace(":", "");
			}
			// After a successful command, a missing error code reads as 0, not -1.
			dexterErrorCode = outParams.getInt(LicenseParams.PARAM_DEXTER_ERROR, 0);
			rawLicense = outParams.getStringValue(LicenseParams.PARAM_RAW_LICENSE);
			licenseState = outParams.getInt(LicenseParams.PARAM_LICENSE_STATE, -1);
		}

		return new LicenseData(licenseState, expirationMs, userName, password, dexterErrorCode, rawLicense);
	}
}
