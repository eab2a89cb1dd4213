package unnamed;

/**
 * Key of an event: it carries data of type TData to every listener and returns nothing. The
 * initial data is what the event holds before it is first posted.
 */
public class EventKey<TData> extends CommandCode<TData, NoData> {
	private final TData initialData;

	public EventKey(String name, Class<TData> dataType, TData initialData) {
		super(name, dataType, NoData.class, true);
		this.initialData = initialData;
	}

	public TData getInitialData() {
		return initialData;
	}
}
