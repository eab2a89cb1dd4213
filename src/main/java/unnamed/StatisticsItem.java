/*
 * One statistics record: a type id, a date and a count, plus the database row id set after
 * reading.
 */
package unnamed;

public class StatisticsItem implements LogRecord {

	private int id;

	private int itemId;

	private long date;

	private int value;

	/**
	 * Starts with value and date zero; StatisticsService uses this to reset totals per id.
	 */
	public StatisticsItem(int id) {

		this(id, 0, 0);
	}

	public StatisticsItem(int id, int value, long date) {

		itemId = id;
		this.value = value;
		this.date = date;
	}

	public int getItemId() {

		return itemId;
	}

	public void addValue(int value) {

		this.value += value;
	}

	public int getValue() {

		return value;
	}

	public long getDate() {

		return date;
	}

	@Override
	public void setId(int id) {

		this.id = id;
	}

	@Override
	public int getId() {

		return id;
	}
}
