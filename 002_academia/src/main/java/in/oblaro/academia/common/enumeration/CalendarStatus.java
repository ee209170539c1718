/*
 * Marks a calendar as active or inactive, each status carrying a code name that matches its
 * constant name and a display label. toValue and create give the Jackson JSON form via the code
 * name, fromCodeName offers a lookup that returns null on an unknown code, and getCalendarStatus
 * lists both statuses in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CalendarStatus {

	ACTIVE("ACTIVE", "Active"),
	INACTIVE("INACTIVE", "Inactive");

	private String codeName;
	private String codeValue;

	/**
	 * The same mutable list instance is returned on every getCalendarStatus call.
	 */
	public static List<CalendarStatus> calendarStatus;
	static {
		calendarStatus = new ArrayList<>();
		calendarStatus.add(ACTIVE);
		calendarStatus.add(INACTIVE);
	}

	private CalendarStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	/**
	 * A null code name throws NullPointerException from the string switch; other unknown values
	 * fall through to null.
	 */
	public static CalendarStatus fromCodeName(String codeName) {
		switch (codeName) {
		case "ACTIVE":
			return ACTIVE;
		case "INACTIVE":
			return INACTIVE;
		}
		return null;
	}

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
	public static CalendarStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (CalendarStatus v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	
	public static List<CalendarStatus> getCalendarStatus() {
		return calendarStatus;
	}
}
