/*
 * Gives two leave period types, month and year, each with a code name and a display label. toValue
 * supplies the code name as the JSON form, and create maps it back, throwing
 * IllegalArgumentException on null or unknown text. fromCodeName returns null for unknown text and
 * throws NullPointerException for null. geLeavePeriodTypes returns the list built in the static
 * block, MONTH then YEAR.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum LeavePeriodTypeEnum {
	MONTH("MONTH", "Month"),YEAR("YEAR", "Year");
	
	private String codeName;
	private String codeValue;
	public static List<LeavePeriodTypeEnum> leavePeriodTypes;

	static {
		leavePeriodTypes = new ArrayList<LeavePeriodTypeEnum>();
		leavePeriodTypes.add(MONTH);
		leavePeriodTypes.add(YEAR);
	}

	LeavePeriodTypeEnum(final String codeName, final String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}
	@Override
	public String toString() {
		return super.toString();
	}
	
	public static LeavePeriodTypeEnum fromCodeName(final String codeName) {
		switch(codeName) {
		case "MONTH":
			return MONTH;
		case "YEAR":
			return YEAR;
		}
		return null;
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	/**
	 * Loops over values() comparing exact code names, so "YEAR" gives YEAR and "Year" throws.
	 */
	@JsonCreator
	public static LeavePeriodTypeEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (LeavePeriodTypeEnum v : values()) {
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

	public static List<LeavePeriodTypeEnum> geLeavePeriodTypes() {
		return leavePeriodTypes;
	}


}
