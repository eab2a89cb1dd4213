/*
 * Records statistic counts stamped with the start of the current day and serves per-id totals for
 * a time range. Writes go through a LogManager over the StatisticsDatabase and set the dirty flag.
 * loadItems queries again only when that flag is set or the range has changed; otherwise it hands
 * back the cached map at once. Results are summed per item id into one map instance that is reused
 * across loads.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsService extends BaseComponent implements ConfigLoaderContract {

	public interface StatisticsListener {

		void onItemsLoaded(Map<Integer, StatisticsItem> itemsById);

	}

	private long startPeriod;

	private long finishPeriod;

	private final StatisticsDatabase database = DatabaseProvider.getDatabase(StatisticsDatabase.class);

	private final LogManager statisticsLoader = new LogManager(database);

	private Map<Integer, StatisticsItem> itemsById = new HashMap<>();

	private boolean dirty = true; // forces a reload on the first request

	public void recordValue(int itemId, int count) {

		statisticsLoader.add(new StatisticsItem(itemId, count, DateUtils2.startOfDay(System.currentTimeMillis())), null);

		dirty = true;
	}

	public void recordItem(StatisticsItem statisticsItem) {

		statisticsLoader.add(statisticsItem, null);

		dirty = true;
	}

	public void loadItems(StatisticsListener onDataChanged, long start, long finish) {

		if (isReloadNeeded(start, finish)) {

			startPeriod = start;
			finishPeriod = finish;
			// Cleared as the query is sent, so a value recorded before its answer comes back asks
			// again next time.
			dirty = false;

			statisticsLoader.query(new String[]{String.valueOf(start), String.valueOf(finish)}, new LogManager.LogCallback() {

				@Override
				public void onResult(LogCommand.LogOperation command, Object result) {

					// Ids seen in earlier loads stay in the map at zero, so an id with no rows in
					// the new range is reported as 0.
					resetItems();

					List<StatisticsItem> dbStatisticsItems = (List<StatisticsItem>) result;

					if (dbStatisticsItems != null) {

						for (StatisticsItem statisticsItem : dbStatisticsItems) {

							// Example: rows for id 3 with values 2 and 4 give id 3 a total of 6;
							// the first row for a new id is stored as the row object itself.
							StatisticsItem updateStatisticsEntity = itemsById.get(statisticsItem.getItemId());

							if (updateStatisticsEntity != null) {
								updateStatisticsEntity.addValue(statisticsItem.getValue());
							} else {
								itemsById.put(statisticsItem.getItemId(), statisticsItem);
							}
						}
					}

					onDataChanged.onItemsLoaded(itemsById);
				}

			});

		} else {

			onDataChanged.onItemsLoaded(itemsById);
		}
	}

	private boolean isReloadNeeded(long start, long finish) {
		return dirty
			|| start != startPeriod
			|| finish != finishPeriod;
	}

	public boolean exportItems(OutputStream outputStream) throws IOException {

		// Returns false only for a null stream; write errors propagate as IOException.
		boolean result = false;

		if (outputStream != null){

			List<StatisticsItem> statisticsItems = database.getAll();
			StringBuilder builder = new StringBuilder();

			for (StatisticsItem item : statisticsItems) {

				// Ids are padded to three digits, so item 7 is written as 007; getBytes uses the
				// platform default charset.
				builder.append(StringUtils.formatWithLocale(false, "%03d", new Object[]{item.getItemId()}))
					.append(" : Date: ")
					.append(DateUtils2.formatDate(item.getDate()))
					.append(" Value: ")
					.append(item.getValue())
					.append("\n");

				outputStream.write(builder.toString().getBytes());

				builder.setLength(0);
			}

			result = true;
		}

		return result;
	}

	private void resetItems() {

		Map<Integer, StatisticsItem> previousItems = new HashMap<>(itemsById);

		itemsById.clear();

		for(int i : previousItems.keySet())
			itemsById.put(i, new StatisticsItem(i));
	}
}
