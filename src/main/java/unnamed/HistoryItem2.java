/*
 * Mutable holder for one history entry with its type, direction, state, name, number, text
 * content, date and rule UUID. readCallHistory fills in type CALL, state UNDEFINED, direction,
 * number, name and date, and leaves direction null for call types other than incoming or outgoing.
 */
package unnamed;

public class HistoryItem2 {
	public enum Type {
		CALL,
		SMS,
		MMS
	}

	public enum State {
		UNDEFINED,
		BLOCKED
	}

	public enum Direction {
		IN,
		OUT
	}

	private Type type;

	private Direction direction;

	private State state;

	private String name;

	private String number;

	private String content;

	/**
	 * In readCallHistory, the call log's DATE value in milliseconds since the epoch.
	 */
	private long date;

	private String ruleUuid;

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getRuleUuid() {
		return ruleUuid;
	}

	public void setRuleUuid(String ruleUUID) {
		this.ruleUuid = ruleUUID;
	}
}
