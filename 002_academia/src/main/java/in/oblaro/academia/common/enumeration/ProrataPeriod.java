/*
 * Six period units, each holding a code name that matches the constant's own name and a display
 * label, with a public static list of all six in declaration order. Text becomes a constant in two
 * ways: fromCodeName switches on fixed literals and returns null on no match, while create, the
 * Jackson 1 creator, scans values() by code name and throws IllegalArgumentException instead.
 * toValue writes the code name out, so JSON carries strings such as HALF_YEAR in both directions.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ProrataPeriod {
	DAY("DAY", "Day"),
	WEEK("WEEK", "Week"),
	MONTH("MONTH","Month"),
	QUARTER("QUARTER", "Quarter"),
	HALF_YEAR("HALF_YEAR","Half Year"),
	YEAR("YEAR", "Year");

	private String codeName;
	private String codeValue;
	/**
	 * The static block fills this list after the constants exist. It is public and mutable, so any
	 * add or remove changes what getProrataPeriodTypes hands every caller.
	 */
	public static List<ProrataPeriod> prorataPeriodTypes = new ArrayList<>();
	static {
		prorataPeriodTypes.add(ProrataPeriod.DAY);
		prorataPeriodTypes.add(ProrataPeriod.WEEK);
		prorataPeriodTypes.add(ProrataPeriod.MONTH);
		prorataPeriodTypes.add(ProrataPeriod.QUARTER);
		prorataPeriodTypes.add(ProrataPeriod.HALF_YEAR);
		prorataPeriodTypes.add(ProrataPeriod.YEAR);
	}

	ProrataPeriod(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static ProrataPeriod fromCodeName(String codeName) {
		// A null argument makes the string switch throw NullPointerException before default is
		// reached; an unknown code, such as the label Half Year, returns null.
		switch (codeName) {
		case "DAY": {
			return DAY;
		}
		case "WEEK": {
			return WEEK;
		}
		case "MONTH": {
			return MONTH;
		}
		case "QUARTER": {
			return QUARTER;
		}
		case "HALF_YEAR": {
			return HALF_YEAR;
		}
		case "YEAR": {
			return YEAR;
		}

		default:
			return null;
		}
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
	public static ProrataPeriod create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ProrataPeriod v:values()) {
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
	public static List<ProrataPeriod> getProrataPeriodTypes() {
		return prorataPeriodTypes;
	}
	

}
