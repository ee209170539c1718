/*
 * Distinguishes academic calendars from employee calendars, pairing each type with a code name and
 * a display label. Jackson serializes a type as its code name through toValue and rebuilds it
 * through create, which throws IllegalArgumentException on null or unmatched input; fromCodeName
 * instead returns null for unknown codes.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CalendarTypeEnum {

	ACADEMIC("ACADEMIC", "Academic"),
	EMPLOYEE("EMPLOYEE", "Employee");

	private String codeName;
	private String codeValue;

	/**
	 * Filled once by the static block after both constants are built; getCalendarType returns this
	 * modifiable list itself.
	 */
	public static List<CalendarTypeEnum> calendarTypeList;
	static {
		calendarTypeList = new ArrayList<>();
		calendarTypeList.add(ACADEMIC);
		calendarTypeList.add(EMPLOYEE);
	}

	private CalendarTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static CalendarTypeEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "ACADEMIC":
			return ACADEMIC;
		case "EMPLOYEE":
			return EMPLOYEE;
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
	public static CalendarTypeEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (CalendarTypeEnum v : values()) {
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
	 * Setters alter the shared constant for the whole application; create compares against the
	 * current codeName, while fromCodeName keeps matching the fixed literals.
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
	
	public static List<CalendarTypeEnum> getCalendarType(){
		return calendarTypeList;
	}
}
