/*
 * Describes one analytics event by category, action, label, numeric value and event category type.
 * Events built from an AnalyticsEvent2 take its category, use its description as the action and
 * copy its event type. The other constructors keep UI_EVENT unless setEventType is called.
 */
package unnamed;

/**
 * Class to represent analytics event
 */
public class AnalyticsEvent {
	/** Reported with the rejected certificate chain as label (CertificateVerifier). */
	public static final AnalyticsEvent2 NETWORK_INVALID_CERTIFICATE_DETAIL = AnalyticsEvent2.NETWORK_INVALID_CERTIFICATE_DETAIL;

	private EventCategory eventType = EventCategory.UI_EVENT;
	private final String category;
	private final String action;
	private String label;
	private final long value;

	public AnalyticsEvent(String category, String action, String label, long value) {
		this.category = category;
		this.action = action;
		this.label = label;
		this.value = value;
	}

	public AnalyticsEvent(AnalyticsEvent2 event) {
		this(event, "");
	}

	public AnalyticsEvent(AnalyticsEvent2 event, String label) {
		this(event.getCategory(), event.getDescription(), label, 0);
		this.eventType = event.getEventType();
	}

	public AnalyticsEvent(String category, String action, String label) {
		this(category, action, label, 0);
	}

	public String getCategory() {
		return category;
	}

	public String getAction() {
		return action;
	}

	public String getLabel() {
		// A blank or null label reads as an empty string.
		return !StringUtils.isBlank(label) ? label : "";
	}

	public EventCategory getEventType() {
		return eventType;
	}

	public void setEventType(EventCategory eventType) {
		this.eventType = eventType;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CATEGORY: ");
		builder.append(this.category);
		// A blank action or label is left out; for example, category "ui" with only label "x"
		// gives "CATEGORY: ui LABEL: x".
		if (!StringUtils.isBlank(this.action)) {
			builder.append(" ACTION: ");
			builder.append(this.action);
		}
		if (!StringUtils.isBlank(this.label)) {
			builder.append(" LABEL: ");
			builder.append(this.label);
		}
		builder.append("\n");
		return builder.toString();
	}

	@Override
	public boolean equals(Object analyticsEvent) {
		boolean result = false;
		if (analyticsEvent != null && analyticsEvent instanceof AnalyticsEvent) {
			AnalyticsEvent event = (AnalyticsEvent) analyticsEvent;
			if (event.getCategory().equals(getCategory()) && event.getAction().equals(getAction())) {
				result = true;
			} else {
				result = false;
			}
			// The label counts only when this event has a non-blank label, so an event without a
			// label matches any event with the same category and action. The value is never
			// compared.
			if (result) {
				if (!StringUtils.isBlank(getLabel())) {
					result = getLabel().equals(event.getLabel());
				}
			}
		}
		return result;
	}

}
