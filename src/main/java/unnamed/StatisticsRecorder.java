package unnamed;

/**
 * Static entry points that do nothing when no StatisticsService component is registered.
 */
public class StatisticsRecorder {

	/**
	 * Adds value with identifier ID to period statistics.
	 *
	 * @param itemId Id of item which is going to be recorded
	 */
	public static void recordStatistic(int itemId) {

		// Records a single occurrence.
		recordStatistic(itemId, 1);
	}

	/**
	 * Stores selected value of given item to period statistics.
	 *
	 * @param itemId  Id of item which is going to be recorded
	 * @param count The value to be recorded (DEFAULT is 1)
	 */
	public static void recordStatistic(int itemId, int count) {

		StatisticsService statisticsServiceModule = ComponentRegistry.getComponent(StatisticsService.class);

		if (statisticsServiceModule != null) {
			statisticsServiceModule.recordValue(itemId, count);
		}
	}

	/**
	 * Loads period statistics
	 *
	 * @param onDataChangedListener   Listener that is notified when data are loaded
	 * @param startPeriod Start of the period
	 * @param finishPeriod End of the period
	 */
	public static void loadStatistics(StatisticsService.StatisticsListener onDataChangedListener, long startPeriod, long finishPeriod) {

		// When no service is registered the listener is never called.
		StatisticsService statisticsServiceModule = ComponentRegistry.getComponent(StatisticsService.class);

		if (statisticsServiceModule != null) {
			statisticsServiceModule.loadItems(onDataChangedListener, startPeriod, finishPeriod);
		}
	}
}
