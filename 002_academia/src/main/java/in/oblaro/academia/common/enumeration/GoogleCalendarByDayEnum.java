/*
 * Maps each weekday name to a two-letter day code held in codeValue. fromCodeName returns that
 * code as a String rather than a constant. Jackson 1.x writes a constant as its full day name
 * through toValue, and no matching reader is declared.
 */
package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonValue;

public enum GoogleCalendarByDayEnum {
	
	SUNDAY("SUNDAY","SU"),
	MONDAY("MONDAY","MO"),
	TUESDAY("TUESDAY","TU"),
	WEDNESDAY("WEDNESDAY","WE"),
	THURSDAY("THURSDAY","TH"),
	FRIDAY("FRIDAY","FR"),
	SATURDAY("SATURDAY","SA");

	private String codeName;
	private String codeValue;
	GoogleCalendarByDayEnum (String codeName,String codeValue) {
		this.codeName=codeName;
		this.codeValue=codeValue;
	}
	
	public String getCodeName() {
		return codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	/**
	 * Returns a fixed literal, so setCodeValue does not affect it. For example "MONDAY" gives
	 * "MO", lowercase "monday" gives null, and null throws NullPointerException.
	 */
	public static String fromCodeName(String codeName){
		
		switch(codeName){
		
		case "SUNDAY":
			return "SU";
			
		case "MONDAY":
			return "MO";
			
		case "TUESDAY":
			return "TU";
		
		case "WEDNESDAY":
			return "WE";
			
		case "THURSDAY":
			return "TH";

		case "FRIDAY":
			return "FR";

		case "SATURDAY":
			return "SA";	
		}
		return null;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
	
	@JsonValue
	public String toValue() {
		// Writes codeName, such as "FRIDAY", not the two-letter code held in codeValue.
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}
	
}
