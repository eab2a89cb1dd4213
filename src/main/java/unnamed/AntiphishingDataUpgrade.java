package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AntiphishingDataUpgrade extends SettingsUpgrade {

	@Override
	public void onUpgrade(int fromVersion, int toVersion) {
		if (fromVersion == 0) {
			migrateHistoryEntities();
		}
	}

	/**
	 * Only a customized list is rewritten. Each entry becomes a PackageRecord named from "10000"
	 * with its count from "1010001", stored under the same setting.
	 */
	private void migrateHistoryEntities() {
		if (Settings3.isCustomized(AntiphishingSettings.browsersPageCounts)) {
			List<PropertyHolder> oldHistoryEntities = getStore().getListItemHolders(AntiphishingSettings.browsersPageCounts);
			List<PackageRecord> newRules = new ArrayList<>(oldHistoryEntities.size());

			for (PropertyHolder oldHistoryEntity : oldHistoryEntities) {
				PackageRecord historyEntity = new PackageRecord(oldHistoryEntity.getString("10000"));

				historyEntity.setCount2(oldHistoryEntity.getInt("1010001"));

				newRules.add(historyEntity);
			}

			getStore().replaceItems(AntiphishingSettings.browsersPageCounts, newRules);
		}
	}
}
