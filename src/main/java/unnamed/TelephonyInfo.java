package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.nio.ByteBuffer;

/**
 * Reads SIM, IMSI, operator and roaming state through TelephonyManager. Most getters log any
 * exception and return a neutral value ("" or false) instead of throwing.
 */
public class TelephonyInfo extends BaseComponent implements LicenseStatusBase {
	/**
	 * Result of the domestic SIM check, cached under DOMESTIC_SIM_CHECK. checkDomesticSim runs
	 * only when the default has to be loaded.
	 */
	private CachedSetting<Boolean> domesticSimCheck = new CachedSetting(SettingKeys.DOMESTIC_SIM_CHECK) {
		@Override
		protected Object loadDefault() throws PermissionException {
			return checkDomesticSim();
		}
		
		protected Boolean checkDomesticSim() throws PermissionException {
			boolean result = false;
			// The permission is checked first, so a missing permission surfaces as
			// PermissionException rather than as a false result.
			if(PermissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE) == false) {
				throw new PermissionException();
			}
			TelephonyManager telMgr = getTelephonyManager();
			// A blank device ID means the check fails. Any non-CDMA phone with a device ID passes.
			if (telMgr != null && StringUtils.isBlank((telMgr.getDeviceId())) == false) {
				result = true;
				// only CDMA phones are checked against the IMSI country code
				if (telMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
					String imsi = readImsi();
					// An IMSI that neither source could read comes back as "" and leaves the
					// result true.
					if (!imsi.equals("")) {
						// check bans
						if (imsi.startsWith("310") || imsi.startsWith("311")
								|| imsi.startsWith("312") || imsi.startsWith("313")
								|| imsi.startsWith("314") || imsi.startsWith("315")
								|| imsi.startsWith("316")) {
							result = false; // USA domestic MCC 310/311/312/313/314/315/316
						}
						else {
							result = true; // all ok
						}
					}
				}
			}
			return result;
		}
	};
	/**
	 * Tries TelephonyManager first, then getprop. Returns "" rather than null when both fail.
	 */
	private String readImsi() throws PermissionException {
		String imsi = readSubscriberId();
		if(imsi == null) {
			// unable to retrieve IMSI by TelephonyManager -> let's try to retrieve it from system properties
			imsi = readImsiFromProperties();
		}
		if(null == imsi) {
			imsi = "";
		}
		if(AppInfo.isDebugBuild()) {
		}
		return imsi;
	}
	
	/**
	 * Swallows the permission failure, so a missing permission and an unreadable IMSI both give
	 * "".
	 */
	public String getImsi() {
		String imsi = null;
		try {
			imsi = readImsi();
		}
		catch(PermissionException e) {}
		
		if(null == imsi) {
			imsi = "";
		}
		
		return imsi;
	}

	public String getImsiHash() {
		return encodeImsi(getImsi());
	}

	/**
	 * Result is Base64 of the first six IMSI characters as bytes followed by the digest of the
	 * whole IMSI. With a 20-byte SHA-1 digest that is 26 bytes, or 36 characters. Blank input
	 * becomes fifteen zeros. A non-blank IMSI must have at least six characters, or substring
	 * throws.
	 */
	public static String encodeImsi(String imsi) {
		if (StringUtils.isBlank(imsi)) {
			imsi = "000000000000000";
		}
		byte[] IMSI = imsi.substring(0, 6).getBytes();
		byte[] imsiHash = CryptoUtils.sha1Digest(imsi);
		ByteBuffer buff = ByteBuffer.allocate(6 + imsiHash.length);
		buff.put(IMSI);
		buff.put(imsiHash);
		String result = Base64.encodeToString(buff.array(), Base64.NO_WRAP);
		
		return result;
	}

	public boolean hasTelephonyFeature() {
		boolean result = false;
		try {
			result = AppContext.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		}
		catch(Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, TelephonyInfo.class, new Object[]{"${179}", ex});
		}
		return result;
	}

	/**
	 * Backed by the domestic SIM check, not by connectivity. false is used when no value is
	 * available.
	 */
	public boolean hasMobileNetwork() {
		return domesticSimCheck.getOrDefault(false);
	}

	public boolean hasPhoneType() {
		boolean result = false;
		TelephonyManager telMgr = getTelephonyManager();
		if(telMgr != null) {
			int type = telMgr.getPhoneType();
			if(type != TelephonyManager.PHONE_TYPE_NONE) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * PIN and PUK both map to LOCKED. Every other state, and any exception, leaves UNKNOWN.
	 */
	public SimState getSimState() {
		SimState state = SimState.UNKNOWN;
		try {
			TelephonyManager telMgr = getTelephonyManager();
			if (telMgr != null) {
				int simState = telMgr.getSimState();
				switch (simState) {
					case TelephonyManager.SIM_STATE_READY:
						state = SimState.READY;
						break;

					case TelephonyManager.SIM_STATE_ABSENT:
						state = SimState.ABSENT;
						break;
					case TelephonyManager.SIM_STATE_PIN_REQUIRED:
					case TelephonyManager.SIM_STATE_PUK_REQUIRED:
						state = SimState.LOCKED;
						break;
					case TelephonyManager.SIM_STATE_UNKNOWN:
					default:
						break;
				}
			}
		}
		catch(Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, TelephonyInfo.class, new Object[]{"${181}", ex});
		}
		return state;

	}
	public boolean isSimReady() {
		return SimState.READY.equals(getSimState());
	}
	public enum SimState {
		ABSENT,
		UNKNOWN,
		READY,
		LOCKED
	}
	/**
	 * Returns null when there is no TelephonyManager or getSubscriberId throws. Only a missing
	 * permission raises PermissionException.
	 */
	private String readSubscriberId() throws PermissionException {
		String imsi = null;
		TelephonyManager telMgr = getTelephonyManager();
		if (telMgr != null) {
			if (PermissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
				try {
					imsi = telMgr.getSubscriberId();
				} catch (Exception e) {
					Logger.log(LogZones.FLAG_ERROR, TelephonyInfo.class, new Object[]{"${182}", e});
				}
			}
			else {
				throw new PermissionException();
			}
		}

		return imsi;
	}
	
	// fallback: reads the IMSI from the system properties
	public String readImsiFromProperties() {
		String imsi = null;
		try {
			DeviceInfo devInfo = ServiceLocator.getComponent(DeviceInfo.class);
			// Expects lines like "[ril.IMSI]: [12345]". Skipping the key plus the colon leaves "
			// [12345]", and stripping brackets and trimming gives "12345".
			String result = devInfo.runCommand("getprop"); 
			if(null != result) {
				String[] data = result.split("\n");
				for(int i = 0; i < data.length; i++) {
					if (data[i].contains("[ril.IMSI]")) {
						imsi = data[i].substring("[ril.IMSI]".length() + 1).replace("[", "").replace("]", "").trim();
						break;
					}
				}
			}
		}
		catch(Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, TelephonyInfo.class, new Object[]{"${183}", ex});
		}
		if("000000000000000".equals(imsi)) {
			// this IMSI is null device ID so return null value in order to try alternative way
			imsi = null;
		}
		return imsi;
	}

	public boolean isAirplaneModeOn() {
		Context context = AppContext.getContext();
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	public String getNetworkOperatorName() {
		String operator = "";
		try {
			TelephonyManager telMgr = getTelephonyManager();
			if (telMgr != null) {
				operator = telMgr.getNetworkOperatorName();
			}
		}
		catch(Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, TelephonyInfo.class, new Object[]{"${184}", ex});
		}
		return operator;
	}
	
	public String getSimOperatorName() {
		String operator = "";
		try {
			TelephonyManager telMgr = getTelephonyManager();
			if (telMgr != null) {
				operator = telMgr.getSimOperatorName();
			}
		}
		catch(Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, TelephonyInfo.class, new Object[]{"${185}", ex});
		}
		return operator;
	}
	
	public String getSimCountryCode() {
		String code = "";
		try {
			TelephonyManager telMgr = getTelephonyManager();
			if (telMgr != null) {
				code = telMgr.getSimCountryIso();
			}
		}
		catch(Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, TelephonyInfo.class, new Object[]{"${186}", ex});
		}
		return code;
	}

	public boolean isNetworkRoaming() {
		boolean isRoaming = false;
		try {
			TelephonyManager telephonyManager = getTelephonyManager();
			if (telephonyManager != null) {
				isRoaming = telephonyManager.isNetworkRoaming();
			}
		}
		catch(Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, TelephonyInfo.class, new Object[]{"${190}", ex});
		}
		return isRoaming;
	}

	/**
	 * Requires network roaming plus either a live mobile connection or both the roaming and mobile
	 * data settings switched on.
	 */
	public boolean isDataRoaming() {
		boolean isDataRoaming = false;
		try {
			TelephonyManager telephonyManager = getTelephonyManager();
			if (telephonyManager != null) {
				if (isNetworkRoaming()) {
					if (isNetworkConnected() || SystemSettings.isDataRoamingAllowed()) {
						isDataRoaming = true;
					}
				}
			}
		}
		catch(Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, TelephonyInfo.class, new Object[]{"${191}", ex});
		}
		return isDataRoaming;
	}

	/**
	 * Only the mobile network type is examined, and a connecting state counts as connected.
	 */
	public boolean isNetworkConnected() {
		NetworkInfo info = null;
		try {
			Context context = AppContext.getContext();
			final ConnectivityManager conman = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = conman.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		}
		catch(Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, TelephonyInfo.class, new Object[]{"${192}", ex});
		}
		if(info == null) {
			// no mobile network information reported
			return false;
		}
		return info.isConnectedOrConnecting();
	}

	/**
	 * May return null, which is why every caller checks for it.
	 */
	private TelephonyManager getTelephonyManager() {
		Context context = AppContext.getContext();

		TelephonyManager telMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		return telMgr;
	}
}
