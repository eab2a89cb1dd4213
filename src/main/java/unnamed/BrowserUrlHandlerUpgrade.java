package unnamed;

public class BrowserUrlHandlerUpgrade extends SettingsUpgrade {

	@Override
	public void onUpgrade(int fromVersion, int toVersion) {
		// For every start version up to 2, the schema version is reset to 0 and the database is
		// deleted.
		if (fromVersion <= 2) {
			Settings3.setValue(PrefKeys.SCHEMA_VERSION, 0);

			PrescriptionDatabase.deleteDatabase2();
		}
	}
}
