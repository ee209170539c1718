/*
 * Six trigger states whose code name and display value are the same text; toValue and create map
 * them to and from that text in JSON, and triggerState offers them as a list in its own order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum TriggerStateEnum {

	HISTORY("HISTORY", "HISTORY"),

	WAITING("WAITING", "WAITING"),

	PAUSED("PAUSED", "PAUSED"),

	ACQUIRED("ACQUIRED", "ACQUIRED"),

	ERROR("ERROR", "ERROR"),

	BLOCKED("BLOCKED", "BLOCKED");

	private String codeName;

	private String codeValue;

	/**
	 * Filled in an order different from declaration, WAITING first and HISTORY last, whereas
	 * values() starts with HISTORY, so iterating this list and iterating values() give different
	 * orders.
	 */
	public static List<TriggerStateEnum> triggerState = new ArrayList<>();

	// static block to initiate codes
	static {
		triggerState.add(WAITING);
		triggerState.add(PAUSED);
		triggerState.add(ACQUIRED);
		triggerState.add(BLOCKED);
		triggerState.add(ERROR);
		triggerState.add(HISTORY);
	}

	TriggerStateEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Returns null for text that matches no case and throws NullPointerException for null, since a
	 * String switch dereferences its argument.
	 */
	public static TriggerStateEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "WAITING":
			return WAITING;
		case "PAUSED":
			return PAUSED;
		case "ACQUIRED":
			return ACQUIRED;
		case "BLOCKED":
			return BLOCKED;
		case "ERROR":
			return ERROR;
		case "HISTORY":
			return HISTORY;
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	@JsonCreator
	public static TriggerStateEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (TriggerStateEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String getCodeName() {
		return codeName;
	}

	/**
	 * A change here is seen by every holder of the constant and alters what create accepts and
	 * what toValue writes.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public static List<TriggerStateEnum> getTriggerState() {
		return triggerState;
	}

}
