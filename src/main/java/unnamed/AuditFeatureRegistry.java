/*
 * A lazily created singleton holding eleven DeviceAuditFeature instances. It answers lookups by
 * menu item id, by AuditFeature constant and by constant name. Both finders scan the array in
 * order and return the first match, or null when none matches.
 */
package unnamed;

public class AuditFeatureRegistry implements
	AuditFeatureSet {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static AuditFeatureRegistry instance;

	@Override
	public AuditFeature2 getEntry(Enum feature) {
		// Casts the key, so an Enum other than AuditFeature raises ClassCastException.
		return findEntryByFeature((AuditFeature) feature);
	}

	@Override
	public AuditFeature2 getEntryById(int id) {
		return findEntryById(id);
	}

	@Override
	public Enum parseFeature(String auditFeatureName) {
		return toFeatureType(auditFeatureName);
	}

	@Override
	public AuditFeature2[] getEntries() {
		return getEntryArray();
	}

	private AuditFeatureRegistry() {
		DeviceAuditFeature DATA_ROAMING = new DataRoamingFeature();
		DeviceAuditFeature CELLULAR_ROAMING = new CellularRoamingFeature();
		DeviceAuditFeature WIFI_CONNECTION = new WifiConnectionFeature();
		DeviceAuditFeature MEMORY = new MemoryFeature();
		DeviceAuditFeature UNKNOWN_SOURCES = new UnknownSourcesFeature();
		DeviceAuditFeature DEBUG_MODE = new DebugModeFeature();
		NfcFeatureSettings NFC = new NfcFeatureSettings();
		EncryptionFeature ENCRYPTION = new EncryptionFeature();
		GpsFeatureSettings GPS = new GpsFeatureSettings();
		LocationFeatureSettings LOCATION_SERVICES = new LocationFeatureSettings();
		DeviceRootedFeature DEVICE_IS_ROOTED = new DeviceRootedFeature();

		// Array order sets the order that getEntries reports to the menu building and refresh
		// loops.
		features = new DeviceAuditFeature[] {
			WIFI_CONNECTION,
			GPS,
			LOCATION_SERVICES,
			MEMORY,
			DATA_ROAMING,
			CELLULAR_ROAMING,
			UNKNOWN_SOURCES,
			DEBUG_MODE,
			NFC,
			ENCRYPTION,
			DEVICE_IS_ROOTED,
		};

	}

	public DeviceAuditFeature[] getEntryArray() {
		return features;
	}

	public DeviceAuditFeature findEntryById(int id) {
		for (DeviceAuditFeature entry : getEntryArray()) {
			// Matches on the menu item resource id, so each feature needs a distinct id for a
			// lookup to reach the right entry.
			if (entry.getMenuItemResId() == id) {
				return entry;
			}
		}
		return null;
	}

	public DeviceAuditFeature findEntryByFeature(AuditFeature feature) {
		for (DeviceAuditFeature entry : getEntryArray()) {
			if (entry.getFeatureType() == feature) {
				return entry;
			}
		}
		return null;
	}

	public AuditFeature toFeatureType(String auditFeatureName) {
		// valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
		// null, so saved names must match constant names exactly.
		return AuditFeature.valueOf(auditFeatureName);
	}

	public static AuditFeatureRegistry getInstance() {
		if (instance == null) {
			instance = new AuditFeatureRegistry();
		}
		return instance;
	}

	private final DeviceAuditFeature[] features;
}
