/*
 * Sorts yearly school fees into five bands, each with a code and a display label. Jackson writes a
 * constant as its code through toValue and reads it back through create, while fromCodeName is a
 * lookup that returns null instead of throwing.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum SchoolFeePerYearEnum {

	NO_SCHOOL_FEE("NO_SCHOOL_FEE", "No School Fees"),

	BETWEEN_100_TO_1500("BETWEEN_100_TO_1500", "Between R100 and R1500 Per Year"),

	BETWEEN_1501_TO_5000("BETWEEN_1501_TO_5000", "Between R1501 and R5000 Per Year"),

	BETWEEN_5001_TO_10000("BETWEEN_5001_TO_10000", "Between R5001 and R10 000 Per Year"),

	MORE_THEN_10000("MORE_THEN_10000", "More than R10 000");

	private String codeName;
	private String codeValue;

	/**
	 * Filled in declaration order, from no fee up to the highest band.
	 */
	public static List<SchoolFeePerYearEnum> schoolFeePerYear = new ArrayList<>();

	static {
		schoolFeePerYear.add(NO_SCHOOL_FEE);
		schoolFeePerYear.add(BETWEEN_100_TO_1500);
		schoolFeePerYear.add(BETWEEN_1501_TO_5000);
		schoolFeePerYear.add(BETWEEN_5001_TO_10000);
		schoolFeePerYear.add(MORE_THEN_10000);
	}

	SchoolFeePerYearEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static SchoolFeePerYearEnum fromCodeName(String codeName) {
		// An unknown code returns null, but a null argument throws NullPointerException because a
		// string switch cannot take null.
		switch (codeName) {
		case "NO_SCHOOL_FEE":
			return NO_SCHOOL_FEE;
		case "BETWEEN_100_TO_1500":
			return BETWEEN_100_TO_1500;
		case "BETWEEN_1501_TO_5000":
			return BETWEEN_1501_TO_5000;
		case "BETWEEN_5001_TO_10000":
			return BETWEEN_5001_TO_10000;
		case "MORE_THEN_10000":
			return MORE_THEN_10000;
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
	public static SchoolFeePerYearEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (SchoolFeePerYearEnum v : SchoolFeePerYearEnum.values()) {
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

	public static List<SchoolFeePerYearEnum> getSchoolFeePerYear() {
		return schoolFeePerYear;
	}

}
