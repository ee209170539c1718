/*
 * Two ways of billing session fees, each with a code name and a display text. The code name is
 * what goes to and from JSON, through toValue and create. fromCodeName gives a null-returning
 * lookup, and a shared list offers both options in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum SessionFeeBillFor { 
	
	EVERY_N_SESSIONS("EVERY_N_SESSIONS","Every N Sessions"),
	EVERY_PERIOD("EVERY_PERIOD","Every Period");
	
	private String codeName;
	private String codeValue;

	SessionFeeBillFor(String codeName,String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static SessionFeeBillFor fromCodeName(String codeName) {
		// Null input throws NullPointerException from the switch, and unmatched input such as
		// "Every Period" returns null.
		switch (codeName) {
		case "EVERY_N_SESSIONS":
			return EVERY_N_SESSIONS;
		case "EVERY_PERIOD":
			return EVERY_PERIOD;
	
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
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static SessionFeeBillFor create(String value) {
		// Unlike fromCodeName, null or unknown input raises IllegalArgumentException, so bad JSON
		// fails instead of producing a null field.
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (SessionFeeBillFor v : values()) {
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
	 * Changing a code name alters the constant for the whole application and changes what create
	 * accepts and what toValue writes.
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
	/**
	 * This list is shared and mutable; getSessionFeeBillFor hands out this instance.
	 */
	public static List<SessionFeeBillFor> sessionFeeBillFor = new ArrayList<SessionFeeBillFor>();
	static {
		sessionFeeBillFor.add(EVERY_N_SESSIONS);
		sessionFeeBillFor.add(EVERY_PERIOD);
	}
	
	public static List<SessionFeeBillFor> getSessionFeeBillFor(){
		return sessionFeeBillFor;
	}
}
