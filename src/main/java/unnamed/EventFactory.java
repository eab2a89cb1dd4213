package unnamed;

/**
 * Factory methods for different kinds of EventKey instances
 */
public class EventFactory
{
	/**
	 * Create a sticky event key for the given data type without initial event data.
	 * @param name name of the event key
	 * @param dataType expected data type
	 * @param <TData> type for data
	 * @return new event key instance
	 */
	public static <TData> EventKey<TData> stickyEvent(String name, Class<TData> dataType)
	{
		// Null initial data, so stickyEvent(n, t) builds the same key as stickyEventWithDefault(n,
		// t, null).
		return new EventKey<TData>(name, dataType, null);
	}

	/**
	 * Create a sticky event key that carries no data.
	 *
	 * @param name name of the event key
	 * @return new event key instance
	 */
	public static EventKey<NoData> stickyNoDataEvent(String name)
	{
		// Delegates to stickyEvent, so the key is built the same way as one from stickyEvent(name,
		// NoData.class).
		return stickyEvent(name, NoData.class);
	}

	/**
	 * Create a sticky event key with the given initial event data.
	 * @param name name of the event key
	 * @param dataType expected data type
	 * @param initialEventData initial event data
	 * @param <TData> type for data
	 * @return new event key instance
	 */
	public static <TData> EventKey<TData> stickyEventWithDefault(String name, Class<TData> dataType, TData initialEventData)
	{
		return new EventKey<TData>(name, dataType, initialEventData);
	}

	/**
	 * Create a value event key for the given data type.
	 * @param name name of the value key
	 * @param dataType expected data type
	 * @param <TData> type for data
	 * @return new value key instance
	 */
	public static <TData> DefaultKey<TData> valueEvent(String name, Class<TData> dataType)
	{
		// Null default, so this is the same as valueEventWithDefault(name, dataType, null).
		return new DefaultKey<TData>(name, dataType, null);
	}

	/**
	 * Create a value event key with the given default value.
	 *
	 * @param name name of the event key
	 * @param dataType expected data type
	 * @param dataTypeDefault default value
	 * @param <TData> type for data
	 * @return new default event key instance
	 */
	public static <TData> DefaultKey<TData> valueEventWithDefault(String name, Class<TData> dataType, TData dataTypeDefault)
	{
		return new DefaultKey<TData>(name, dataType, dataTypeDefault);
	}

	/**
	 * Create a request event key without result data
	 */
	public static <TData> RequestEventKey<TData, NoData> requestEvent(String name, Class<TData> dataType)
	{
		// The result type is fixed to NoData. This builds the same key as typedRequestEvent(name,
		// dataType, NoData.class), since both pass true.
		return new RequestEventKey<TData, NoData>(name, dataType, NoData.class, true);
	}

	/**
	 * Create a typed request event key
	 */
	public static <TParams, TResult> RequestEventKey<TParams, TResult> typedRequestEvent(String name, Class<TParams> paramsType, Class<TResult> resultType)
	{
		return new RequestEventKey<TParams, TResult>(name, paramsType, resultType, true);
	}

	/**
	 * The key classes below this one name the factories above in these forms.
	 */
	public static EventKey<NoData> a(String name) { return stickyNoDataEvent(name); }
	public static <TData> EventKey<TData> a(String name, Class<TData> dataType) { return stickyEvent(name, dataType); }
	public static EventKey<NoData> event(String name) { return stickyNoDataEvent(name); }
	public static <TData> EventKey<TData> event(String name, Class<TData> dataType) { return stickyEvent(name, dataType); }
	public static <TData> EventKey<TData> createEventKey(String name, Class<TData> dataType) { return stickyEvent(name, dataType); }
	public static <TData> EventKey<TData> dataEvent(String name, Class<TData> dataType) { return stickyEvent(name, dataType); }
	public static EventKey<NoData> noDataEvent(String name) { return stickyNoDataEvent(name); }
	public static EventKey<NoData> plainEvent(String name) { return stickyNoDataEvent(name); }
	public static EventKey<NoData> eventKey(String name) { return stickyNoDataEvent(name); }
	public static <TData> EventKey<TData> eventKey(String name, Class<TData> dataType) { return stickyEvent(name, dataType); }
	public static EventKey<NoData> forwardKey(String name) { return stickyNoDataEvent(name); }
	public static <TData> EventKey<TData> forwardKey(String name, Class<TData> dataType) { return stickyEvent(name, dataType); }
	public static EventKey<NoData> createCode(String name) { return stickyNoDataEvent(name); }
	public static <TData> EventKey<TData> createCode(String name, Class<TData> dataType) { return stickyEvent(name, dataType); }
	public static <TData> DefaultKey<TData> value(String name, Class<TData> dataType) { return valueEvent(name, dataType); }
	public static <TData> DefaultKey<TData> createParamsCode(String name, Class<TData> dataType) { return valueEvent(name, dataType); }
	public static <TData> DefaultKey<TData> valueWithDefault(String name, Class<TData> dataType, TData dataTypeDefault) { return valueEventWithDefault(name, dataType, dataTypeDefault); }
	public static <TData> DefaultKey<TData> defaultKey(String name, Class<TData> dataType) { return valueEvent(name, dataType); }
	public static <TData> EventKey<TData> eventKey(String name, Class<TData> dataType, TData initialEventData) { return stickyEventWithDefault(name, dataType, initialEventData); }
	public static <TData> DefaultKey<TData> defaultKey(String name, Class<TData> dataType, TData dataTypeDefault) { return valueEventWithDefault(name, dataType, dataTypeDefault); }
	public static <TData> DefaultKey<TData> createDefaultKey(String name, Class<TData> dataType, TData dataTypeDefault) { return valueEventWithDefault(name, dataType, dataTypeDefault); }
	public static <TData> DefaultKey<TData> reverseKey(String name, Class<TData> dataType, TData dataTypeDefault) { return valueEventWithDefault(name, dataType, dataTypeDefault); }
	public static <TData> DefaultKey<TData> createParamsCode(String name, Class<TData> dataType, TData dataTypeDefault) { return valueEventWithDefault(name, dataType, dataTypeDefault); }
}
